/*
 * Shows the alert dialog built by the given builder when run.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.AlertDialog;

final class ShowDialogTask implements Runnable {

	final AlertDialog.Builder builder;
	
	ShowDialogTask(final AlertDialog.Builder builder) {
		this.builder = builder;
	}

	public final void run() {
		builder.show();
	}
}
