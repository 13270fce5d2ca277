/*
 * Stands in for the MOGA game controller library's Controller (a device): no controller is
 * connected unless a test sets a state with setState; events reach the listener only when a
 * test hands them to it.
 */
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public final class Controller {

	public static final int ACTION_DISCONNECTED = 0;
	public static final int ACTION_CONNECTED = 1;
	public static final int ACTION_CONNECTING = 2;
	public static final int ACTION_VERSION_MOGA = 0;
	public static final int ACTION_VERSION_MOGAPRO = 1;
	public static final int STATE_CONNECTION = 1;
	public static final int STATE_POWER_LOW = 2;
	public static final int STATE_SUPPORTED_VERSION = 3;
	public static final int STATE_CURRENT_PRODUCT_VERSION = 4;

	private final int[] states = new int[5];
	private ControllerListener listener;

	private Controller() {
	}

	public static Controller getInstance(Context context) {
		return new Controller();
	}

	public boolean init() {
		return true;
	}

	public void exit() {
		listener = null;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void setListener(ControllerListener listener, Handler handler) {
		this.listener = listener;
	}

	public int getState(int state) {
		return state >= 0 && state < states.length ? states[state] : 0;
	}

	/** Test hook: what the device would report for a state. */
	public void setState(int state, int action) {
		states[state] = action;
	}
}
