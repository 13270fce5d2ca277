package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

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
			String b64 = new String(Base64Coder.encode(xor(text.getBytes("UTF-8"))));
			return b64.replace('+', '-').replace('/', '_').replace("=", "");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String decrypt(String encoded)
	{
		try {
			StringBuilder b64 = new StringBuilder(encoded.replace('-', '+').replace('_', '/'));
			while (b64.length() % 4 != 0) {
				b64.append('=');
			}
			return new String(xor(Base64Coder.decode(b64.toString())), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
