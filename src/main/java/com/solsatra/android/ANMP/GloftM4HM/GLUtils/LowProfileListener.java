package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

/**
 * Keeps the game in immersive full screen: hides the status and navigation bars and hides them
 * again whenever the system shows them (a swipe, the volume keys).
 */
public class LowProfileListener implements View.OnSystemUiVisibilityChangeListener
{
	public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private final Activity activity;

	private LowProfileListener(Activity activity)
	{
		this.activity = activity;
	}

	public static void ActivateImmersiveMode(Activity activity)
	{
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		View decor = activity.getWindow().getDecorView();
		decor.setOnSystemUiVisibilityChangeListener(new LowProfileListener(activity));
		decor.setSystemUiVisibility(IMMERSIVE_FLAGS);
	}

	/** The volume keys bring the bars back; immersive mode is set again. */
	public static void onKeyDown(Activity activity, int keyCode)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			ActivateImmersiveMode(activity);
		}
	}

	public void onSystemUiVisibilityChange(int visibility)
	{
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
		}
	}
}
