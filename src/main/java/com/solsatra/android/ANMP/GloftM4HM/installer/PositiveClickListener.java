/*
 * Records acceptance of the download button as result 2 and sets downloadAccepted, so later
 * dialogs offer settings instead of a second download.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	final InstallDialogRunnable owner;

	PositiveClickListener(InstallDialogRunnable owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.owner.installer.dialogResult = 2;
		this.owner.installer.downloadAccepted = true;
	}
}
