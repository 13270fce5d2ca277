package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.content.Context;

import java.util.Calendar;

/**
 * Quiet hours, from startHour up to endHour local time (across midnight when start is after end):
 * notifications then come without sound and vibration.
 */
public final class DontDisturbPolicy
{
	public static int startHour = 22;
	public static int endHour = 8;

	public static boolean isDontDisturbTime(Context context)
	{
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (startHour <= endHour)
			return hour >= startHour && hour < endHour;
		return hour >= startHour || hour < endHour;
	}
}
