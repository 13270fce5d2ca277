/*
 * Sets how the game window treats the system bars. With true, content is laid out behind the bars;
 * with false, the bars are hidden. API 15 and up sets system UI visibility on the root view, and
 * older versions set window flags instead. The requested mode is then stored in a shared flag.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

final class FullscreenTask implements Runnable {

	final boolean fullscreen;

	FullscreenTask(final boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public final void run() {
		if (fullscreen) {
			// Layout-only flags: the status and navigation bars stay visible while content extends
			// beneath them.
			if (Build.VERSION.SDK_INT >= 15) {
				MC4.instance.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}

			else {
				MC4.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
				MC4.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		} 
		else {
			if (Build.VERSION.SDK_INT >= 15) {
				// The status and navigation bars are hidden, and any remaining indicators are
				// dimmed.
				MC4.instance.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} 
			else {
				MC4.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
				MC4.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
		// The shared flag mirrors the last requested mode, not the bar state actually reached.
		MC4.kindleBarVisible = fullscreen;
	}
}
