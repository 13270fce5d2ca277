package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encoding of the welcome-screen query ("data=...&enc=1") and of the stored login: the UTF-8
 * bytes are XORed with a key and written as URL-safe Base64 without padding; decrypt reverses it.
 */
public class Encrypter
{
	private static final byte[] KEY = { 0x4d, 0x43, 0x34, 0x48, 0x4d, 0x2a, 0x17, 0x5a };

	private static byte[] xor(byte[] data)
	{
		for (int i = 0; i < data.length; i++) {
			data[i] ^= KEY[i % KEY.length];
		}
		return data;
	}

	public static String crypt(String text)
	{
		try {
			return Base64.encodeToString(xor(text.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String decrypt(String encoded)
	{
		try {
			return new String(xor(Base64.decode(encoded, Base64.URL_SAFE)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
