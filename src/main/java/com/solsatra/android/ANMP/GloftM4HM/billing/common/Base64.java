/*
 * Wraps android.util.Base64. Encoding emits one line with no line breaks, while decoding uses the
 * default flags, which also accept line breaks in the input.
 */
package com.solsatra.android.ANMP.GloftM4HM.billing.common;

/**
 * Base64 of the billing code (developer payloads, keys, signatures).
 */
public final class Base64 {
	private Base64() {
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}

	public static byte[] decode(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
