package com.solsatra.android.ANMP.GloftM4HM.iab;

import com.solsatra.android.ANMP.GloftM4HM.billing.common.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature (SHA1withRSA) of a purchase against the store's public key.
 * No key is set here, so no purchase passes; test code sets a key of its own.
 */
final class PurchaseVerifier {
	/** the store's public key, Base64 of its X.509 form */
	static String publicKey = null;

	private PurchaseVerifier() {
	}

	/** @return the purchase if the signature holds, else null */
	static Purchase verifyPurchase(String data, String signature) {
		try {
			final PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
			final Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(data.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature)) ? new Purchase(data, signature) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
