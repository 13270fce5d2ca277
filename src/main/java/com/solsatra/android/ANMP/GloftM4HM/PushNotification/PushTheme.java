package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import com.solsatra.android.ANMP.GloftM4HM.R;

/** The large icon of push notifications. */
public final class PushTheme
{
	public static int getIcon()
	{
		return R.drawable.ic_stat_notify;
	}
}
