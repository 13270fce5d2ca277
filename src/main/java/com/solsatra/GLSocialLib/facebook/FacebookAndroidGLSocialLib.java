package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.Session;
import com.facebook.Settings;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftM4HM.R;

/**
 * Facebook side of the social library: publishes the app's install and hands the Facebook login
 * screen's result (request 64206) to the SDK's active session.
 */
public class FacebookAndroidGLSocialLib {
	static Activity mActivity;
	static Context mContext;

	public FacebookAndroidGLSocialLib(Activity activity, Context context) {
		mActivity = activity;
		mContext = context;
	}

	public static native void nativeInit();

	public void PublishInstall() {
		Settings.publishInstallAsync(mContext, mContext.getString(R.string.facebook_app_id));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(mActivity, requestCode, resultCode, data);
		else
			ConsoleAndroidGLSocialLib.Log_Debug("Facebook: no session for result " + requestCode + "/" + resultCode);
	}
}
