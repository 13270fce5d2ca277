/*
 * Registers the device with Google Cloud Messaging off the main thread, since register() blocks on
 * the network, and stores the returned id through SimplifiedAndroidUtils.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

final class GcmRegisterTask extends AsyncTask<Void, Void, Integer>
{
	final SimplifiedAndroidUtils utils;
	
    /**
     * Construct an asynchronous task - register to GCM in background
     */
	GcmRegisterTask(SimplifiedAndroidUtils utils)
	{
		this.utils = utils;
	}

	@Override
	protected final Integer doInBackground(Void... params)
	{
		try
		{
			// The client is created once and kept on the shared utils object for later tasks.
			if (utils.gcm == null) 
				utils.gcm = GoogleCloudMessaging.getInstance(SimplifiedAndroidUtils.contextRef.get());
			String registrationId = utils.gcm.register("YOUR_GCM_SENDER_ID");
			SimplifiedAndroidUtils.setGCMRegistrationId(SimplifiedAndroidUtils.contextRef.get(), registrationId);
		}
		catch (Exception ex)
		{
		}
		// The result is 0 whether or not registration succeeded; if getInstance or register
		// throws, the id is not stored.
		return 0;
	}
}
