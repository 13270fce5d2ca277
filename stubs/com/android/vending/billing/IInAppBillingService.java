// Stand-in for the Play Store's in-app billing service (API 3, the IInAppBillingService binding).
// It answers unpaid: a buy is cancelled on its purchase screen and nothing is owned. Only test code
// sets paid (and the key that signs purchases) or makes the store unavailable.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.PrivateKey;
import java.util.ArrayList;

public class IInAppBillingService {
	/** test code only */
	public static boolean paid = false;
	/** test code only: signs paid purchases */
	public static PrivateKey signer = null;
	/** test code only */
	public static boolean available = true;

	/** owned purchases: product id, purchase data, signature (test code clears it) */
	public static final ArrayList<String[]> owned = new ArrayList<String[]>();

	private final Context context;

	private IInAppBillingService(Context context) {
		this.context = context;
	}

	/** @return the bound service, or null when the store isn't there */
	public static IInAppBillingService bind(Context context) {
		return available ? new IInAppBillingService(context) : null;
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		final Bundle bundle = new Bundle();
		for (String[] purchase : owned) {
			if (purchase[0].equals(sku)) {
				bundle.putInt("RESPONSE_CODE", 7);
				return bundle;
			}
		}
		final Intent intent = new Intent(context, PurchaseScreen.class);
		intent.putExtra("sku", sku);
		intent.putExtra("payload", developerPayload);
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		final ArrayList<String> ids = new ArrayList<String>();
		final ArrayList<String> data = new ArrayList<String>();
		final ArrayList<String> signatures = new ArrayList<String>();
		for (String[] purchase : owned) {
			ids.add(purchase[0]);
			data.add(purchase[1]);
			signatures.add(purchase[2]);
		}
		final Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (String[] purchase : owned) {
			if (purchase[1].contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
				owned.remove(purchase);
				return 0;
			}
		}
		return 8;
	}
}
