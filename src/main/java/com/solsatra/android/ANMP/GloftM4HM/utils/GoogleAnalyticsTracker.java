package com.solsatra.android.ANMP.GloftM4HM.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics service (not available here): sessions are not kept, and the
 * events it is handed are logged instead of sent.
 */
public class GoogleAnalyticsTracker
{
	public static void Init(Context ctx)
	{
	}

	public static void activityStart(Activity activity)
	{
	}

	public static void activityStop(Activity activity)
	{
	}

	public static void trackEvent(String category, String action, String label, Long value)
	{
		Log.i("GoogleAnalyticsTracker", category + "/" + action + "/" + label + "/" + value);
	}
}
