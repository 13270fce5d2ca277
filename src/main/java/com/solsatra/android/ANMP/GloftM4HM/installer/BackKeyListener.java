/*
 * Makes the back key act like the dialog's cancel button by writing the same result code into the
 * installer's shared dialogResult field.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
	final InstallDialogRunnable owner;

	BackKeyListener(InstallDialogRunnable owner)
	{
		this.owner = owner;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// back key counts as cancel
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.owner.installer.dialogResult = 1;
			// Returning true consumes the key, so the dialog never handles back itself; other keys
			// pass through.
			return true;
		}
		return false;
	}
}
