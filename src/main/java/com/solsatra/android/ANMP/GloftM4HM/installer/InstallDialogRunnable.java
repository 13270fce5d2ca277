/*
 * Builds and shows the installer's alert dialog with a cancel button, a back-key handler and
 * either a download or a settings button. Each button writes a result code into the installer's
 * dialogResult field. Accepting the download also sets downloadAccepted, which changes the button
 * that later runs offer.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM4HM.R;

final class InstallDialogRunnable implements Runnable
{
	final GameInstaller installer;
	final String title, message;
	final boolean allowRetry;

	InstallDialogRunnable(GameInstaller installer, String title, String message, boolean allowRetry)
	{
		this.installer = installer;
		this.title = title;
		this.message = message;
		this.allowRetry = allowRetry;
	}

	public final void run()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(GameInstaller.m_sInstance, android.R.style.Theme_Material_Light_Dialog_Alert);
		builder.setTitle(this.title).setMessage(this.message).setCancelable(true).setNegativeButton(R.string.cancel, new CancelClickListener(this)).setOnKeyListener(new BackKeyListener(this));
		// Download is offered only once. After it is accepted, or when no retry is offered,
		// the button opens the app settings instead.
		if (this.allowRetry && !this.installer.downloadAccepted)
			builder.setPositiveButton(R.string.download, new PositiveClickListener(this));
		else
			builder.setPositiveButton(R.string.label_settings, new OpenSettingsListener(this));

		// The custom title view, centred and padded, replaces the builder's plain title in the
		// shown dialog.
		final TextView title = new TextView(GameInstaller.m_sInstance);
		title.setText(this.title);
		title.setPadding(50, 50, 50, 50);
		title.setGravity(Gravity.CENTER);
		builder.setCustomTitle(title);
		final AlertDialog dialog = builder.create();
		// Non-cancelable here overrides the builder's setCancelable(true), so neither back nor
		// outside touches dismiss the dialog; BackKeyListener handles back instead.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
