/*
 * Stands in for the MOGA game controller library's state event (connection, power, version).
 */
package com.bda.controller;

public final class StateEvent {

	public static final int STATE_CONNECTION = 1;
	public static final int ACTION_DISCONNECTED = 0;

	private final int state;
	private final int action;

	public StateEvent(long eventTime, int controllerId, int state, int action) {
		this.state = state;
		this.action = action;
	}

	public int getState() {
		return state;
	}

	public int getAction() {
		return action;
	}
}
