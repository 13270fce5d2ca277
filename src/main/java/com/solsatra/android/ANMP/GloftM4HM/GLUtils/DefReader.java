/*
 * Decrypts Base64 text with AES using a key derived from a password: the SHA-256 hex digest of the
 * password is cut to 16 characters, whose bytes form a 128-bit key. getInstance lazily creates one
 * shared object, while the public constructor still allows separate ones. Every failure is
 * swallowed and shows up only as a null result.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLUtils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefReader {
  private final String algorithm = "AES";
  private static DefReader instance = null;

  private byte[] keyBytes(String value) {
    return sha256Hex16(value).getBytes();
  }

  public static DefReader getInstance() {
    if(instance == null) {
      instance = new DefReader();
    }

    return instance;
  }

  // First 16 hex characters of the SHA-256 digest of the input.
  private static String sha256Hex16(String input) {
    StringBuffer buffer = new StringBuffer();

    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.reset();
      digest.update(input.getBytes("UTF-8"));
      byte[] hash = digest.digest();

      for(int i = 0; i < hash.length; ++i) {
        // Adding 256 forces three hex digits, so substring(1) keeps a zero-padded pair: byte 0x0A
        // gives 266, hex 10a, kept as 0a.
        String hex = Integer.toString((hash[i] & 255) + 256, 16).substring(1);
        buffer.append(hex);
      }
    } catch (Exception ignored) {
    }

    String hexString = buffer.toString();
    return hexString.substring(0, 16);
  }

  public final String decrypt(String encoded, String password) {
    String result = null;

    try {
      // Sixteen hex characters cover the first 8 digest bytes; their 16 ASCII bytes become the
      // AES-128 key.
      SecretKeySpec keySpec = new SecretKeySpec(sha256Hex16(password).getBytes(), "AES");
      // A bare "AES" uses the provider's default mode and padding, so the data must have been
      // encrypted with the same defaults.
      Cipher cipher = Cipher.getInstance(this.algorithm);
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      byte[] decrypted = cipher.doFinal(Base64Coder.decode(encoded));
      // Bytes are turned into text with the platform's default charset.
      String text = new String(decrypted);
      result = text;
    } catch (Exception ignored) {
    }

    // Null covers every failure, such as bad Base64, a wrong key, bad padding or a null input.
    return result;
  }

  public DefReader() {
  }
}
