/*
 * Copies the installer's current progress into the progress bar, reading the value when the task
 * runs rather than when it is created.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftM4HM.R;

final class UpdateProgressTask implements Runnable
{
	final GameInstaller installer;

	UpdateProgressTask(GameInstaller installer)
	{
		this.installer = installer;
	}

	public final void run()
	{
		try
		{
			// A missing bar is skipped, and any exception during the lookup or update is ignored.
			ProgressBar progressBar = this.installer.findViewById(R.id.progress_bar);
			if (progressBar != null)
				progressBar.setProgress(this.installer.progress);
		}
		catch (Exception e)
		{
		}
	}
}
