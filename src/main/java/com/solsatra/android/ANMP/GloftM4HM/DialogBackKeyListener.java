/*
 * Closes the shared info dialog when the back key reaches it and clears the open flag.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	
	final ShowInfoDialogTask dialogTask;
	
	DialogBackKeyListener(final ShowInfoDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
		// Returning false still lets default handling see the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This runs for both the down and up events of back, since the key action is not
			// checked.
			MC4.infoDialog.dismiss();
			MC4.infoDialogOpen = false;
		}
		return false;
	}
}
