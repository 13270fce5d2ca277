package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftM4HM.MC4;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Billing state shared by the purchase classes, and the game's side of billing: init connects to the
 * store, getData takes the game's requests (item catalogue, buy), handleOperations runs them.
 * The transaction in progress is saved (saveLastItem) so that a restart can finish it:
 * transactionState 1 buying, 3 bought and processed, 8 ended.
 */
public final class InAppBilling {
	public static String transactionInfo = null;
	public static String transactionExtra = null;
	public static String currentSku = null;
	public static String currentItemId = null;
	public static String purchaseToken = null;
	/** 0 connected to the store, 1 connecting, 2 not available */
	public static int connectionState = 1;
	public static int transactionState = 0;
	/** true once the game's item catalogue is loaded */
	public static boolean dataLoaded = false;
	/** product ids the store holds as bought */
	public static final ArrayList<String> ownedItems = new ArrayList<String>();

	private static Context context = null;

	private InAppBilling() {
	}

	/** Connects to the store; a transaction saved by an earlier run is finished afterwards. */
	public static void init(MC4 activity) {
		context = activity.getApplicationContext();
		if (GMPHelper.instance == null)
			GMPHelper.instance = new GMPHelper();
		GMPUtils.getInstance().apply(GMPHelper.instance.connectionHandler);
		new Handler(Looper.getMainLooper()).post(new HandleOperationsTask());
	}

	/**
	 * The billing code's hidden strings are not decoded: this returns an opaque key made of the two
	 * numbers only, so that the code that writes a bundle or JSON key and the code that reads it agree.
	 */
	public static String lookupString(int table, int index) {
		return "k" + table + "_" + index;
	}

	/**
	 * A request from the game, in the keys of the game callback: operation (0, 34) 1 loads the item
	 * catalogue given in (0, 40) ("" reloads the saved one); 2 buys the sku (0, 39) for item (0, 40).
	 */
	public static void getData(Bundle request) {
		final int operation = request.getInt(lookupString(0, 34));
		if (operation == 1) {
			final SharedPreferences prefs = prefs();
			String text = request.getString(lookupString(0, 40));
			if (TextUtils.isEmpty(text))
				text = prefs.getString("catalog", "");
			try {
				((ServerInfo) GMPHelper.instance.serverInfo).load(text);
				prefs.edit().putString("catalog", text).commit();
			} catch (Exception e) {
			}
			dataLoaded = ((ServerInfo) GMPHelper.instance.serverInfo).catalog.getItemCount() > 0;
		} else if (operation == 2) {
			currentSku = request.getString(lookupString(0, 39));
			currentItemId = request.getString(lookupString(0, 40));
			transactionInfo = request.getString(lookupString(0, 44));
			transactionExtra = request.getString(lookupString(0, 41));
			new Handler(Looper.getMainLooper()).post(new HandleOperationsWithCodeTask(operation));
		}
	}

	/**
	 * Runs an operation: 2 starts buying the current sku; 0 finishes a transaction an earlier run left
	 * processed (3) with its token not yet spent: reports the purchase to the store.
	 */
	public static void handleOperations(int operation) {
		if (operation == 2) {
			GMPHelper.instance.launch(operation, currentSku);
		} else if (operation == 0) {
			refreshState();
			if (transactionState == 3 && !TextUtils.isEmpty(purchaseToken)) {
				final Purchase purchase = new Purchase();
				purchase.productId = currentSku;
				purchase.token = purchaseToken;
				GMPUtils.getInstance().reportPurchase(context, purchase, null);
				saveLastItem(8);
				clear();
			}
		}
	}

	/** Reads the saved transaction's state; after a restart also its sku and purchase token. */
	public static void refreshState() {
		final SharedPreferences prefs = prefs();
		transactionState = prefs.getInt("state", 0);
		if (currentSku == null) {
			currentSku = prefs.getString("sku", null);
			purchaseToken = prefs.getString("token", null);
		}
	}

	/** Saves the current sku and purchase token with the transaction's state. */
	public static void saveLastItem(int state) {
		transactionState = state;
		prefs().edit().putInt("state", state).putString("sku", currentSku).putString("token", purchaseToken).commit();
	}

	/** The purchase token is spent: forgets it. */
	public static void clear() {
		purchaseToken = null;
		prefs().edit().remove("token").commit();
	}

	/** Hands a purchase result to the game's callback, with the current transaction's fields. */
	static void notifyGame(int result, int type) {
		final Bundle bundle = new Bundle();
		bundle.putInt(lookupString(0, 34), 2);
		bundle.putByteArray(lookupString(0, 39), currentSku != null ? currentSku.getBytes() : null);
		bundle.putByteArray(lookupString(0, 40), currentItemId != null ? currentItemId.getBytes() : null);
		bundle.putByteArray(lookupString(0, 44), transactionInfo != null ? transactionInfo.getBytes() : null);
		bundle.putByteArray(lookupString(0, 41), transactionExtra != null ? transactionExtra.getBytes() : null);
		bundle.putInt(lookupString(0, 36), result);
		bundle.putInt(lookupString(0, 35), type);
		try {
			final Method method = Class.forName(lookupString(5, 149)).getMethod(lookupString(0, 160), Bundle.class);
			method.invoke(null, bundle);
		} catch (Exception ex) {
		}
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences("iab", Context.MODE_PRIVATE);
	}
}
