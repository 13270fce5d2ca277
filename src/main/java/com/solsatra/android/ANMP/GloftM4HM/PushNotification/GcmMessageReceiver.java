/*
 * Handles an incoming push broadcast off the main thread. goAsync keeps the broadcast alive while
 * a worker thread runs post. post turns the extras into a JSON payload, stores it as a Message
 * row, and posts a notification from the builder that matches the SDK level. The row id is both
 * the PendingIntent request code and the notification id, so each message gets its own
 * notification and tap intent.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes GCM's message broadcast: stores the message, then posts its notification, whose tap hands
 * the message's payload (its fields as JSON) to PushReceiver. Fields read: title, message, type,
 * and, when given, sound (a raw resource) and picture (the big picture's URL) for this notification.
 */
public final class GcmMessageReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// The PendingResult is finished in a finally block, so the broadcast is released even if
		// post throws.
		final PendingResult result = goAsync();
		new Thread(new Runnable() {
			public void run() {
				try
				{
					post(context.getApplicationContext(), intent.getExtras());
				}
				finally
				{
					result.finish();
				}
			}
		}).start();
	}

	/**
	 * synchronized keeps concurrent posts from interleaving, because each post swaps the static
	 * sound and picture settings and then restores them.
	 */
	static synchronized void post(Context context, Bundle extras)
	{
		JSONObject payload = new JSONObject();
		try
		{
			// Every extra is stored as its string form, so a null value becomes the text "null" in
			// the payload.
			for (String key : extras.keySet())
				payload.put(key, String.valueOf(extras.get(key)));
		}
		catch (JSONException ex) {}
		ContentValues row = new ContentValues();
		row.put("creation_time", System.currentTimeMillis());
		row.put("type", extras.getString("type"));
		row.put("message_content", payload.toString());
		PushDatabase database = new PushDatabase(context);
		database.open();
		int id = (int) database.insertMessage(row);
		database.closeHelper();

		PushBuilder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new StylePushBuilder(context)
				: Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new LegacyPushBuilder(context) : new CompatPushBuilder(context);
		builder.title = extras.getString("title");
		builder.message = extras.getString("message");
		Intent tap = new Intent(context, PushReceiver.class).putExtra("get_broadcast_push", payload.toString());
		builder.contentIntent = PendingIntent.getBroadcast(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		boolean soundEnabled = SimplifiedAndroidUtils.customSoundEnabled, pictureEnabled = SimplifiedAndroidUtils.bigPictureEnabled;
		String soundName = SimplifiedAndroidUtils.customSoundName, pictureSource = SimplifiedAndroidUtils.bigPictureSource;
		// A message's own sound or picture briefly overrides the shared settings while build()
		// runs.
		if (extras.containsKey("sound"))
		{
			SimplifiedAndroidUtils.customSoundEnabled = true;
			SimplifiedAndroidUtils.customSoundName = extras.getString("sound");
		}
		if (extras.containsKey("picture"))
		{
			SimplifiedAndroidUtils.bigPictureEnabled = true;
			SimplifiedAndroidUtils.bigPictureSource = extras.getString("picture");
		}
		Notification notification = builder.build();
		// The saved values are put back after build, so one message's sound or picture does not
		// carry over to the next notification.
		SimplifiedAndroidUtils.customSoundEnabled = soundEnabled;
		SimplifiedAndroidUtils.customSoundName = soundName;
		SimplifiedAndroidUtils.bigPictureEnabled = pictureEnabled;
		SimplifiedAndroidUtils.bigPictureSource = pictureSource;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
