/*
 * Handles button presses on a GLLiveActivity dialog: the positive button confirms through the
 * activity, and the negative button dismisses the dialog.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.DialogInterface;

final class LiveDialogClickListener implements DialogInterface.OnClickListener {
	
	final GLLiveActivity activity;
	
	LiveDialogClickListener(GLLiveActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		// The neutral button does nothing here.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			this.activity.onDialogConfirmed(false);
		}
		else if (which == DialogInterface.BUTTON_NEGATIVE) {
			try {
				// Any exception thrown while dismissing is ignored, so the click handler itself
				// never throws.
				dialogInterface.dismiss();
			}
			catch (Exception ex) {}
		}
	}
}
