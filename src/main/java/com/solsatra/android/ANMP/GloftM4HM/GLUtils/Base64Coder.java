package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

/**
 * Base64 (RFC 4648) encoder and decoder with the standard alphabet and '=' padding.
 */
public class Base64Coder
{
	private static final char[] MAP1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static final byte[] MAP2 = new byte[128];

	static {
		for (int i = 0; i < MAP2.length; i++) {
			MAP2[i] = -1;
		}
		for (int i = 0; i < 64; i++) {
			MAP2[MAP1[i]] = (byte)i;
		}
	}

	public static char[] encode(byte[] in)
	{
		int oLen = (in.length + 2) / 3 * 4;
		char[] out = new char[oLen];
		int op = 0;
		for (int ip = 0; ip < in.length; ip += 3) {
			int left = in.length - ip;
			int i0 = in[ip] & 0xff;
			int i1 = left > 1 ? in[ip + 1] & 0xff : 0;
			int i2 = left > 2 ? in[ip + 2] & 0xff : 0;
			out[op++] = MAP1[i0 >>> 2];
			out[op++] = MAP1[((i0 & 3) << 4) | (i1 >>> 4)];
			out[op++] = left > 1 ? MAP1[((i1 & 0xf) << 2) | (i2 >>> 6)] : '=';
			out[op++] = left > 2 ? MAP1[i2 & 0x3f] : '=';
		}
		return out;
	}

	/** Throws IllegalArgumentException for a length not a multiple of 4 or a character outside the alphabet. */
	public static byte[] decode(String s)
	{
		char[] in = s.toCharArray();
		int iLen = in.length;
		if (iLen % 4 != 0) {
			throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
		}
		while (iLen > 0 && in[iLen - 1] == '=') {
			iLen--;
		}
		int oLen = (iLen * 3) / 4;
		byte[] out = new byte[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			int i0 = in[ip++];
			int i1 = in[ip++];
			int i2 = ip < iLen ? in[ip++] : 'A';
			int i3 = ip < iLen ? in[ip++] : 'A';
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			int b0 = MAP2[i0];
			int b1 = MAP2[i1];
			int b2 = MAP2[i2];
			int b3 = MAP2[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			out[op++] = (byte)((b0 << 2) | (b1 >>> 4));
			if (op < oLen) {
				out[op++] = (byte)(((b1 & 0xf) << 4) | (b2 >>> 2));
			}
			if (op < oLen) {
				out[op++] = (byte)(((b2 & 3) << 6) | b3);
			}
		}
		return out;
	}
}
