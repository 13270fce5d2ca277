package com.solsatra.android.ANMP.GloftM4HM.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics service (not available here): it keeps whether a session is
 * open and logs the events it is handed instead of sending them.
 */
public class GoogleAnalyticsTracker
{
	private static Context context = null;
	private static int activeActivities = 0;

	public static void Init(Context ctx)
	{
		context = ctx;
	}

	public static void activityStart(Activity activity)
	{
		activeActivities++;
	}

	public static void activityStop(Activity activity)
	{
		if (activeActivities > 0) {
			activeActivities--;
		}
	}

	public static void trackEvent(String category, String action, String label, Long value)
	{
		Log.i("GoogleAnalyticsTracker", category + "/" + action + "/" + label + "/" + value);
	}
}
