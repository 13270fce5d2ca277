/*
 * Stands in for the MOGA game controller library's key event.
 */
package com.bda.controller;

public final class KeyEvent {

	public static final int ACTION_DOWN = 0;

	private final int keyCode;
	private final int action;

	public KeyEvent(long eventTime, int controllerId, int keyCode, int action) {
		this.keyCode = keyCode;
		this.action = action;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getAction() {
		return action;
	}
}
