/*
 * Stands in for the MOGA game controller library's Controller (a device): no controller is
 * connected, so no events come, unless a test sets a state with setState.
 */
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public final class Controller {

	public static final int ACTION_CONNECTED = 1;
	public static final int ACTION_VERSION_MOGAPRO = 1;
	public static final int STATE_CONNECTION = 1;
	public static final int STATE_CURRENT_PRODUCT_VERSION = 4;

	private final int[] states = new int[5];

	private Controller() {
	}

	public static Controller getInstance(Context context) {
		return new Controller();
	}

	public boolean init() {
		return true;
	}

	public void exit() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void setListener(ControllerListener listener, Handler handler) {
	}

	public int getState(int state) {
		return states[state];
	}

	/** Test hook: what the device would report for a state. */
	public void setState(int state, int action) {
		states[state] = action;
	}
}
