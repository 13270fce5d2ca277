/*
 * Timer task that runs a static check on each tick and prints any exception, so a failure does not
 * end the timer thread.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import java.util.TimerTask;

final class PeriodicUpdateTask extends TimerTask {

	final MC4 owner;

	PeriodicUpdateTask(MC4 owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			MC4.gameHackerKiller();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
