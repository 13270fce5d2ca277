package com.solsatra.android.ANMP.GloftM4HM.billing.common;

import com.solsatra.android.ANMP.GloftM4HM.iab.InAppBilling;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts strings using a key.
 * 
 */
public class DefReader {

	private final String algorithm;
	private static DefReader instance = null;

	/**
	 * Constructs a reader that decrypts with AES.
	 */
	public DefReader() {
		algorithm = "AES";
	}

	/**
	 * Gets the bytes of the hashed key.
	 * 
	 * @param key
	 *            The key to use.
	 * @return The hash of the key (hex-encoded).
	 */
	private byte[] keyBytes(String key) {
		return hashKeyHex(key).getBytes();
	}

	/**
	 * @return The default def reader
	 */
	public static DefReader getInstance() {
		if (instance == null)
			instance = new DefReader();
		return instance;
	}

	/**
	 * Hex digest of the key, cut to its first 16 characters.
	 * 
	 * @param key
	 * @return digest
	 */
	private static String hashKeyHex(String key) {
		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance(InAppBilling.lookupString(0, 148));
			md.reset();
			md.update(key.getBytes("UTF-8"));
			byte[] mdbytes = md.digest();
			for (int l = 0; l < mdbytes.length; l++)
				hexString.append(Integer.toString((mdbytes[l] & 0xff) + 0x100,
						16).substring(1));
		} catch (Exception ignored) {
		}
		return hexString.toString().substring(0, 16);
	}

	/**
	 * Decrypts a string using a key.
	 * 
	 * @param data
	 *            Base64-encoded cipher-text.
	 * @param key
	 *            The key to use.
	 * @return Plaintext, or null on failure.
	 */
	public String decrypt(String data, String key) {
		String outStr = null;
		try {
			SecretKeySpec sks = new SecretKeySpec(keyBytes(key), algorithm);
			Cipher decipher = Cipher.getInstance(algorithm);
			decipher.init(Cipher.DECRYPT_MODE, sks);
			byte[] bytes = decipher.doFinal(Base64.decode(data));
			outStr = new String(bytes);
		} catch (Exception e) {
			outStr = null;
		}
		return outStr;
	}
}
