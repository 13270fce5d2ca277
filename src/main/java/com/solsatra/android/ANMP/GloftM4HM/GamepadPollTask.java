package com.solsatra.android.ANMP.GloftM4HM;

import android.os.Build;
import android.view.InputDevice;

import com.bda.controller.Controller;

import java.util.TimerTask;

/**
 * Polls for an attached controller and reports its type: 0 none, 1 and 2 from the MOGA state, 3 to
 * 6 from input device names or the device model.
 */
final class GamepadPollTask extends TimerTask {

	final MC4 owner;
	private int lastState = 0;

	GamepadPollTask(MC4 owner) {
		this.owner = owner;
	}

	public final void run() {
		// Kept so the native side is notified only on a change.
		final int previousState = lastState;
		lastState = 0;
        if(MC4.gameController!=null)
        {
        	// Nothing is checked or published when the MOGA controller object is null.
        	if( MC4.gameController.getState(Controller.STATE_CONNECTION) == Controller.ACTION_CONNECTED )
        	{
        		final int state = MC4.gameController.getState(Controller.STATE_CURRENT_PRODUCT_VERSION);
        		if(state == 0)
        			lastState = 1;
        		else if(state == 1)
        			lastState = 2;
        	}
        	else
        	{
        		// First matching device wins; the order of the checks sets priority between types.
        		int[] deviceIds = InputDevice.getDeviceIds();
        		for(int i = 0;i<deviceIds.length; i++ ) {
        			int id = deviceIds[i];
        			InputDevice device = InputDevice.getDevice(id);
        			if( device!=null ) {
        				// check for HID gamepads
        				if( device.getName().contains("HID") && Build.VERSION.SDK_INT >= 15 ) {
        					lastState = 3;
        					break;
        				}

        				// check for Playstation Controllers
        				if( device.getName().contains("PLAYSTATION") && Build.VERSION.SDK_INT >= 15 ) {
        					lastState = 4;
        					break;
        				}

        				// check for "Generic X-Box" pads
        				if( device.getName().contains("Generic X-Box") && Build.VERSION.SDK_INT >= 15 ) {
        					lastState = 5;
        					break;
        				}

        				// check for NVIDIA devices named "roth"
        				if( MC4.deviceManufacturer.contains("NVIDIA") && MC4.deviceName.equals("roth") && Build.VERSION.SDK_INT >= 15 ) {
        					lastState = 6;
        					break;
        				}
        			}
        		}
        	}

        	// publish the controller type and notify the native side when it changes
        	MC4.mogaConnectionState = lastState;
        	if( previousState != lastState ) {
            	// If native rejects the new value, the old one is restored so the next poll
            	// retries the notification; mogaConnectionState still holds the new value.
            	if(MC4.nativeSetIsMogaConnected(lastState)==false)
            	{
            		lastState = previousState; //restore the state
            	}
        	}
        }
	}
}
