package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.util.Base64;

/**
 * Base64 (RFC 4648) decoding with the standard alphabet, as DefReader reads its data.
 */
public class Base64Coder
{
	/** Throws IllegalArgumentException for input that isn't Base64. */
	public static byte[] decode(String s)
	{
		return Base64.decode(s, Base64.DEFAULT);
	}
}
