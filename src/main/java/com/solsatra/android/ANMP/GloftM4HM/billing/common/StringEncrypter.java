/*
 * Encrypts and decrypts strings with an AES key derived from a text key, and reads Android string
 * resources through a shared instance built lazily from R.string.psk. Both constructors build the
 * key spec and the two ciphers, swallowing any setup failure. encrypt and decrypt both advance
 * counter, which also selects the digit that nextKeyId reports.
 */
package com.solsatra.android.ANMP.GloftM4HM.billing.common;

import android.content.Context;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.R;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class encrypts and decrypts the given strings
 * 
 */
public class StringEncrypter {

    private final String ENCRYPTION_ALGORITHM = "AES";
    String key;
    /**
     * Counts encrypt and decrypt calls together, failed ones included; it indexes history and
     * drives nextKeyId.
     */
    int counter;
    String[] history;
    int[] keyDigits;
    String seedText;
    static StringEncrypter instance = null;
    Cipher encryptor, decryptor;
    SecretKeySpec keySpec;

    public StringEncrypter(String key) {
        counter = 0;
        keyDigits = new int[10];
        history = new String[10];
        this.key = key;

        // With no seed every digit is -1, so nextKeyId always starts with -1; counter 0 gives
        // "-112".
        keyDigits[0] = -1;
        keyDigits[1] = -1;
        keyDigits[2] = -1;
        keyDigits[3] = -1;
        keyDigits[4] = -1;
        keyDigits[5] = -1;

        // A failure here, such as the named SecureRandom provider being absent, is swallowed and
        // leaves the ciphers null. encrypt then returns "" and decrypt returns null.
        try {
            keySpec = new SecretKeySpec(this.getRawKey(this.key.getBytes()),
                    ENCRYPTION_ALGORITHM);
            encryptor = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            encryptor.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptor = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            decryptor.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception e) {
        }

        keyDigits[6] = -1;
        keyDigits[7] = -1;
        keyDigits[8] = -1;
        keyDigits[9] = -1;
    }

    public StringEncrypter(String key, String seed) {
        counter = 0;
        keyDigits = new int[10];
        history = new String[10];
        this.key = key;
        seedText = seed;

        // Runs outside the try, so the seed needs at least eight characters with the first eight
        // all decimal digits, or the constructor throws. For seed "12345678", digits 0 to 5 become
        // 3, 4, 5, 6, 7 and 8.
        keyDigits[0] = Integer.parseInt(new String("" + seed.charAt(2)));
        keyDigits[1] = Integer.parseInt(new String("" + seed.charAt(3)));
        keyDigits[2] = Integer.parseInt(new String("" + seed.charAt(4)));
        keyDigits[3] = Integer.parseInt(new String("" + seed.charAt(5)));
        keyDigits[4] = Integer.parseInt(new String("" + seed.charAt(6)));
        keyDigits[5] = Integer.parseInt(new String("" + seed.charAt(7)));

        try {
            keySpec = new SecretKeySpec(this.getRawKey(this.key.getBytes()),
                    ENCRYPTION_ALGORITHM);
            encryptor = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            encryptor.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptor = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            decryptor.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception e) {
        }

        // Digits 8 and 9 join two seed characters into two-digit values; for "12345678" they are
        // "3"+"6" = 36 and "4"+"8" = 48.
        keyDigits[6] = Integer.parseInt(new String("" + seed.charAt(0)));
        keyDigits[7] = Integer.parseInt(new String("" + seed.charAt(1)));
        keyDigits[8] = Integer.parseInt(new String("" + seed.charAt(2))
                + new String("" + seed.charAt(5)));
        keyDigits[9] = Integer.parseInt(new String("" + seed.charAt(3))
                + new String("" + seed.charAt(7)));
    }

    /**
     * Only the six seed-derived digits are reachable, followed by (index+1)%10 and (index+2)%8.
     * With seed "12345678" and counter 7, index 1 gives "4"+"2"+"3" = "423".
     */
    public final String nextKeyId() {
        int index = counter % 6;
        String result = new String("" + keyDigits[index]);
        result += ((index + 1) % 10);
        result += ((index + 2) % 8);
        return new String(result);
    }

    /**
     * Seeds a SHA1PRNG SecureRandom from the "Crypto" provider with the key bytes, and
     * KeyGenerator draws a 128-bit AES key from it. getInstance throws NoSuchProviderException
     * when that provider is not installed.
     */
    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    public final String encrypt(String cleartext) {
        String result="";
        try {
            // Incremented before the cipher runs, so a call that throws still shifts nextKeyId.
            counter++;
            byte[] rawText = cleartext.getBytes();
            byte[] encryptedText = encryptor.doFinal(rawText);
            result = Base64.encode(encryptedText);
            // history has ten slots indexed by counter minus one, so this write needs counter at
            // most ten; beyond that it throws and the catch returns "".
            history[(counter - 1)] = new String(cleartext);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    public final String decrypt(String encrypted) {
        String decrypted = null;
        try {
            counter++;
            byte[] encryptedText = Base64.decode(encrypted);
            byte[] decryptedText = decryptor.doFinal(encryptedText);
            decrypted = new String(decryptedText);
            history[(counter - 1)] = new String(decrypted);
        } catch (Exception e) {
            decrypted = null;
        }

        return decrypted;
    }

    /**
     * Returns the resource text Base64-decoded when decoding succeeds. Only if that throws are the
     * raw bytes passed to the shared instance's decryptor, which needs getString to have created
     * instance; any failure leaves "".
     */
    static String decryptBase64(int resID) {

        Context context = SUtils.getContext();
        String b64 = context.getString(resID);
        String dec = "";

        try {
            byte[] encryptedText = Base64.decode(b64.getBytes());
            dec = new String(encryptedText);
        } catch (Exception e) {

            try {
                byte[] encryptedText = context.getString(resID)
                        .getBytes();
                encryptedText = instance.decryptor.doFinal(encryptedText);
                dec = new String(encryptedText);
            } catch (Exception e1) {
            }

        }

        return dec;
    }

    public static String getString(int resID) {
        Context context = SUtils.getContext();

        if (instance == null) {
            instance = new StringEncrypter(context.getString(R.string.psk));
        }
        String s = context.getString(resID);

        return decryptBase64(resID);
    }
}
