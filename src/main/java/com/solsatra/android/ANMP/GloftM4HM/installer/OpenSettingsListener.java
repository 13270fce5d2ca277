/*
 * Opens the system settings for this app from the dialog's settings button. It records the same
 * result as accepting a download but leaves downloadAccepted unchanged.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener
{
	final InstallDialogRunnable owner;

	OpenSettingsListener(InstallDialogRunnable owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.owner.installer.dialogResult = 2;
		try
		{
			// Tries the app's own details screen first; any exception, such as no activity for the
			// intent, falls through to the general application settings list.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftM4HM"));
			// NEW_TASK starts the settings screen in a task of its own.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameInstaller.m_sInstance.startActivity(intent);
			return;
		}
		catch (Exception e)
		{
			// fall back to the general application settings screen
			Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameInstaller.m_sInstance.startActivity(intent);
		}
	}
}
