package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.content.Context;

import com.solsatra.android.ANMP.GloftM4HM.utils.GoogleAnalyticsTracker;

/**
 * Launch tracking: the engine sets the flags that describe the launch, and each launch is counted
 * in the preferences and reported to the analytics tracker with those flags.
 */
public class Tracking
{
	private static final String PREFS = "TrackingPrefs";

	private static int flags = 0;

	public static void setFlag(int flag)
	{
		flags |= flag;
	}

	public static void onLaunchGame()
	{
		long launches = 1;
		if (SUtils.getContext() != null) {
			launches = SUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("launches", 0) + 1;
			SUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("launches", launches).commit();
		}
		GoogleAnalyticsTracker.trackEvent("Game", "Launch", String.valueOf(flags), Long.valueOf(launches));
	}
}
