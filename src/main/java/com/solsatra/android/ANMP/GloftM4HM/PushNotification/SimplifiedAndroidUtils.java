package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.content.ContentValues;
import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.lang.ref.WeakReference;

/**
 * Push settings shared by the notification builders, GCM registration and the engine's entry point
 * for push payloads. init registers with GCM in the background; the id it gets is stored in the
 * shared preferences under gcm_registration_id and as the push database's gcm endpoint.
 */
public class SimplifiedAndroidUtils
{
	public static boolean customSoundEnabled = false;
	public static String customSoundName = null;
	public static boolean bigPictureEnabled = false;
	public static String bigPictureSource = null;
	static WeakReference<Context> contextRef;

	GoogleCloudMessaging gcm;

	public static native void nativeSendPNData(String data);

	public static void init(Context context)
	{
		contextRef = new WeakReference<Context>(context.getApplicationContext());
		new GcmRegisterTask(new SimplifiedAndroidUtils()).execute();
	}

	static void setGCMRegistrationId(Context context, String registrationId)
	{
		context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("gcm_registration_id", registrationId).commit();
		PushDatabase database = new PushDatabase(context);
		database.open();
		ContentValues endpoint = new ContentValues();
		endpoint.put("transport", "gcm");
		endpoint.put("registration_id", registrationId);
		database.replaceEndpoint(endpoint);
		database.closeHelper();
	}
}
