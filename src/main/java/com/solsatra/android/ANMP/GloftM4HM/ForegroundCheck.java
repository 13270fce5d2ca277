/*
 * Runs the lookup as an AsyncTask, off the UI thread, taking a Context and giving a Boolean as the
 * task's result.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Tells ScreenStateReceiver whether this app's process is the one in the foreground.
 */
final class ForegroundCheck extends AsyncTask<Context, Void, Boolean> {

	protected final Boolean doInBackground(Context... contexts) {
		// Only the first context is read, and an empty argument array throws
		// ArrayIndexOutOfBoundsException.
		Context context = contexts[0].getApplicationContext();
		List<ActivityManager.RunningAppProcessInfo> processes =
				((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Both tests must pass, so a process named "pkg:remote" never matches the package
			// "pkg".
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.processName.equals(context.getPackageName()))
				return true;
		}
		return false;
	}
}
