// Stand-in for the Play Store's purchase screen (the buy intent of IInAppBillingService): unpaid,
// the buy is cancelled; paid (test code only), the item is bought, signed with the test's key, owned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.security.Signature;

public class PurchaseScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent result = new Intent();
		// Unlike the Play Store, no screen is shown and the user picks nothing: a static flag set
		// by test code decides the result right away in onCreate.
		if (!IInAppBillingService.paid) {
			result.putExtra("RESPONSE_CODE", 1);
			setResult(RESULT_CANCELED, result);
			finish();
			return;
		}
		try {
			final String sku = getIntent().getStringExtra("sku");
			final long time = System.currentTimeMillis();
			final String data = new JSONObject().put("orderId", "order." + time).put("packageName", getPackageName())
					.put("productId", sku).put("purchaseTime", time).put("purchaseState", 0)
					.put("developerPayload", getIntent().getStringExtra("payload")).put("purchaseToken", "token." + time)
					.toString();
			final Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(IInAppBillingService.signer);
			signature.update(data.getBytes("UTF-8"));
			final String signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			IInAppBillingService.owned.add(new String[] {sku, data, signed});
			result.putExtra("RESPONSE_CODE", 0);
			result.putExtra("INAPP_PURCHASE_DATA", data);
			result.putExtra("INAPP_DATA_SIGNATURE", signed);
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			result.putExtra("RESPONSE_CODE", 6);
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
