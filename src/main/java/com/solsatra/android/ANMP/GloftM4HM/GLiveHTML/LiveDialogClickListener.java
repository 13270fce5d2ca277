package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.DialogInterface;

final class LiveDialogClickListener implements DialogInterface.OnClickListener {
	
	final GLLiveActivity activity;
	
	LiveDialogClickListener(GLLiveActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		// -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE, so the neutral button does nothing
		// here.
		if (n == -1) {
			this.activity.onDialogConfirmed(false);
		}
		else if (n == -2) {
			try {
				dialogInterface.dismiss();
			}
			catch (Exception ex) {}
		}
	}
}
