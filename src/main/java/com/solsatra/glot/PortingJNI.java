package com.solsatra.glot;

import android.app.Activity;

/**
 * Porting layer between the engine and Java: starts the engine's side of it.
 */
public class PortingJNI
{
	public static void Init(Activity act)
	{
		nativeInit();
	}

	private static native void nativeInit();
}
