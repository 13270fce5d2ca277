package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LiveDialogKeyListener implements DialogInterface.OnKeyListener {

	final GLLiveActivity activity;
	
	LiveDialogKeyListener(GLLiveActivity activity)
	{
		this.activity = activity;
	}
	
	public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
		// Consumes SEARCH (84), CAMERA (27) and CALL (5); every other key, including back, reaches
		// the dialog.
		return n == 84 || n == 27 || n == 5;
	}
}
