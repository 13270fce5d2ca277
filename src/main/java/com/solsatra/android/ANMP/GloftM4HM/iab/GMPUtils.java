package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.solsatra.android.ANMP.GloftM4HM.MC4;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The connection to the billing store (API 3, in-app items): connects, holds the buy in progress,
 * reads the owned items (verifying pending purchases) and reports delivered purchases.
 */
final class GMPUtils {
	private static GMPUtils instance = null;

	/** true while connected to the store */
	boolean enabled = false;
	/** the activity the buy in progress returns to, its request code and handler */
	Activity activity = null;
	int requestCode = -1;
	BillingResponseHandler responseHandler = null;
	IInAppBillingService service = null;

	static GMPUtils getInstance() {
		if (instance == null)
			instance = new GMPUtils();
		return instance;
	}

	static int getResponseCodeFromIntent(Intent intent) {
		final Object code = intent.getExtras() != null ? intent.getExtras().get("RESPONSE_CODE") : null;
		if (code instanceof Long)
			return (int) ((Long) code).longValue();
		return code instanceof Integer ? (Integer) code : 0;
	}

	/** Connects to the store unless connected, and answers the listener ("a4" 0 when connected). */
	void apply(BillingResponseHandler listener) {
		final Context context = MC4.getActivityContext();
		int response = 0;
		if (!enabled) {
			service = IInAppBillingService.bind(context);
			response = service != null ? service.isBillingSupported(3, context.getPackageName(), "inapp") : 3;
			enabled = response == 0;
		}
		final Bundle bundle = new Bundle();
		bundle.putInt("a4", response);
		bundle.putString("a5", enabled ? "connected" : "billing unavailable");
		listener.onResponse(bundle);
	}

	void log(String message) {
		Log.d("GMPUtils", message);
	}

	/** The buy in progress ended: no later result is taken as its answer. */
	void endOperation() {
		requestCode = -1;
		activity = null;
	}

	/**
	 * Reads the owned items and answers the handler ("a5" 1 with {(0, 147): [product ids]} in "a4",
	 * else "a6" the error); each owned purchase whose signature holds goes to pending-purchase
	 * verification.
	 */
	void refresh(Context context, BillingResponseHandler handler) {
		final Bundle answer = new Bundle();
		final Bundle owned = enabled ? service.getPurchases(3, context.getPackageName(), "inapp", null) : null;
		final int response = owned != null ? owned.getInt("RESPONSE_CODE") : 3;
		if (response == 0) {
			final ArrayList<String> ids = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			final ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			try {
				final JSONObject json = new JSONObject();
				json.put(InAppBilling.lookupString(0, 147), new JSONArray(ids));
				answer.putInt("a5", 1);
				answer.putString("a4", json.toString());
			} catch (Exception e) {
			}
			for (int i = 0; i < data.size(); i++) {
				if (PurchaseVerifier.verifyPurchase(data.get(i), signatures.get(i)) != null && GMPHelper.getInstance() != null) {
					final Bundle purchase = new Bundle();
					purchase.putInt("a4", 0);
					purchase.putString("a7", data.get(i));
					purchase.putString("a8", signatures.get(i));
					new VerifyPurchaseHandler(GMPHelper.getInstance()).onResponse(purchase);
				}
			}
		} else {
			answer.putInt("a5", 0);
			answer.putInt("a6", response);
		}
		if (handler != null)
			handler.onResponse(answer);
	}

	/** Reports a delivered purchase to the store (consumes it); the handler gets "a4" the answer. */
	void reportPurchase(Context context, Purchase purchase, BillingResponseHandler handler) {
		final int response = enabled ? service.consumePurchase(3, context.getPackageName(), purchase.token) : 3;
		log("report " + purchase.productId + ": " + response);
		if (handler != null) {
			final Bundle bundle = new Bundle();
			bundle.putInt("a4", response);
			handler.onResponse(bundle);
		}
	}
}
