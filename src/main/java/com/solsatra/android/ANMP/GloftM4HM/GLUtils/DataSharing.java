package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store for data the game keeps between runs (the stored login among them), held in
 * the app's private "glshare" preferences.
 */
public class DataSharing
{
	private static final String PREFS = "glshare";

	private static Context context = null;

	public static void init(Context ctx)
	{
		context = ctx;
	}

	public static Context getContext()
	{
		return context;
	}

	/** Binds the store to the current context if needed, then tells the engine it can use it. */
	public static void doNativeInit()
	{
		if (context == null) {
			init(SUtils.getContext());
		}
		nativeInit();
	}

	private static native void nativeInit();

	private static SharedPreferences prefs()
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setSharedValue(String key, String value)
	{
		prefs().edit().putString(key, value).commit();
	}

	/** The stored value, or "" when there is none. */
	public static String getSharedValue(String key)
	{
		return prefs().getString(key, "");
	}

	public static void deleteSharedValue(String key)
	{
		prefs().edit().remove(key).commit();
	}
}
