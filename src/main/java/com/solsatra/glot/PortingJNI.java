package com.solsatra.glot;

import android.app.Activity;

/**
 * Porting layer between the engine and Java: keeps the game activity for the engine's calls back
 * into Java and starts the engine's side of it.
 */
public class PortingJNI
{
	public static Activity activity = null;

	public static void Init(Activity act)
	{
		activity = act;
		nativeInit();
	}

	private static native void nativeInit();
}
