/*
 * Shows a short toast unless one was shown within the shared interval, in which case the message
 * is dropped rather than queued.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.widget.Toast;

final class ToastTask implements Runnable {

	final String message;

	ToastTask(final String message) {
		this.message = message;
	}
	
	public final void run() {
		if (System.currentTimeMillis() - MC4.lastToastTime > MC4.toastInterval) {
			MC4.toast = Toast.makeText(MC4.instance, message, Toast.LENGTH_SHORT);
			MC4.toast.show();
			MC4.lastToastTime = System.currentTimeMillis();
		}
	}
}
