package com.solsatra.GLSocialLib;

import android.util.Log;

/**
 * The social library's log: each level goes to android.util.Log under one tag.
 */
public class ConsoleAndroidGLSocialLib {
	private static final String TAG = "GLSocialLib";

	public static void Log_Verbose(String msg) {
		Log.v(TAG, msg);
	}

	public static void Log_Debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void Log_Info(String msg) {
		Log.i(TAG, msg);
	}

	public static void Log_Minor_Error(String msg) {
		Log.w(TAG, msg);
	}

	public static void Log_Major_Error(String msg) {
		Log.e(TAG, msg);
	}
}
