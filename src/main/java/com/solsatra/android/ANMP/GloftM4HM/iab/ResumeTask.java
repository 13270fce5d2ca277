package com.solsatra.android.ANMP.GloftM4HM.iab;

/**
 * Sends the purchase screen's buy request on its first resume.
 */
final class ResumeTask implements Runnable {
	final GMPActivity activity;

	ResumeTask(GMPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.initialized) {
			activity.initialized = true;
			activity.sendRequest();
		}
	}
}
