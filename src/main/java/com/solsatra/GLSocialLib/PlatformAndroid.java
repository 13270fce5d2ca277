package com.solsatra.GLSocialLib;

import android.app.Activity;

/**
 * Platform side of the social library: keeps the game activity and tells native code the
 * library is ready.
 */
public class PlatformAndroid {
	static Activity mActivity;

	public PlatformAndroid(Activity activity) {
		mActivity = activity;
	}

	public static native void nativeInit();
}
