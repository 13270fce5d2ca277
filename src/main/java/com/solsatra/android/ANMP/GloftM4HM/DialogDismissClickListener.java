/*
 * Dismisses the shared info dialog from its OK button and marks it closed, as the back-key
 * listener does.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	
	final ShowInfoDialogTask dialogTask;
	
	DialogDismissClickListener(final ShowInfoDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	public final void onClick(final View v) {
		MC4.infoDialog.dismiss();
		MC4.infoDialogOpen = false;
	}
}
