package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LiveDialogKeyListener implements DialogInterface.OnKeyListener {

	final GLLiveActivity activity;
	
	LiveDialogKeyListener(GLLiveActivity activity)
	{
		this.activity = activity;
	}
	
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		// Consumes SEARCH, CAMERA and CALL; every other key, including back, reaches
		// the dialog.
		return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_CALL;
	}
}
