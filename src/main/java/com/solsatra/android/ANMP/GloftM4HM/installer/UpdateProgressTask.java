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
			// Any exception is swallowed, so a missing bar or a failed update just leaves the
			// previous progress shown.
			ProgressBar pb = (ProgressBar)this.installer.findViewById(R.id.progress_bar);
			if (pb != null)
				pb.setProgress(this.installer.progress);
		}
		catch (Exception e)
		{
		}
	}
}
