package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * What a push notification shows and does; each subclass builds it with the API of its SDK range.
 * lines, when there are more than one, become the style builder's inbox lines.
 */
public abstract class PushBuilder
{
	protected final Context context;
	public String title;
	public String message;
	public long when = System.currentTimeMillis();
	public PendingIntent contentIntent;
	public PendingIntent deleteIntent;
	public boolean autoCancel = true;
	public int number;
	public String[] lines;

	protected PushBuilder(Context context)
	{
		this.context = context;
	}

	public abstract Notification build();
}
