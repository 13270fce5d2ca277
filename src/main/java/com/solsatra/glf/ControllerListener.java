package com.solsatra.glf;

import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

/**
 * Hands MOGA controller events to the engine: keys as key presses and releases, the left stick
 * (X/Y) and right stick (Z/RZ) as touchpad deltas, and the connection state.
 */
final class ControllerListener implements com.bda.controller.ControllerListener {

	public final void onKeyEvent(KeyEvent event) {
		GL2JNILib.keyboardEvent(event.getKeyCode(), event.getAction() == KeyEvent.ACTION_DOWN);
	}

	public final void onMotionEvent(MotionEvent event) {
		GL2JNILib.nativeSetTouchPadDTLeft(event.getAxisValue(MotionEvent.AXIS_X), event.getAxisValue(MotionEvent.AXIS_Y), -1);
		GL2JNILib.nativeSetTouchPadDT(event.getAxisValue(MotionEvent.AXIS_Z), event.getAxisValue(MotionEvent.AXIS_RZ), -1);
	}

	public final void onStateEvent(StateEvent event) {
		if (event.getState() == StateEvent.STATE_CONNECTION) {
			GL2JNILib.nativeSetMogaConnected(event.getAction());
		}
	}
}
