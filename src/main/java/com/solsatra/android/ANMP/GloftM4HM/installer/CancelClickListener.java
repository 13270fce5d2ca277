/*
 * Records cancel by writing result 1 into the installer's dialogResult when the dialog's negative
 * button is pressed.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final InstallDialogRunnable owner;

	CancelClickListener(InstallDialogRunnable owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.owner.installer.dialogResult = 1;
	}
}
