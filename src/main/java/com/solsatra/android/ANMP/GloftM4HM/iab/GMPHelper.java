package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.R;
import com.solsatra.android.ANMP.GloftM4HM.billing.common.AServerInfo;

/**
 * Starts purchases (GMPActivity for a sku), holds the handlers the store connection answers to and
 * the item catalogue, processes bought items and posts the purchase dialogs.
 */
public final class GMPHelper {
	static GMPHelper instance = null;

	final AServerInfo serverInfo = new ServerInfo();
	/** answers each (re)connection to the store */
	final BillingResponseHandler connectionHandler = new ConnectionResponseHandler(this);
	/** takes the owned items once connected */
	final BillingResponseHandler ownedItemsHandler = new OwnedItemsHandler();
	/** restores the item processSku names */
	BillingResponseHandler restoreHandler = null;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static GMPHelper getInstance() {
		return instance;
	}

	/** Opens the purchase screen for a sku; session is handed to it as "a3". */
	public static void LaunchActivity(int session, String sku) {
		final MC4 activity = MC4.getActivityContext();
		InAppBilling.currentSku = sku;
		InAppBilling.saveLastItem(1);
		final Intent intent = new Intent(activity, GMPActivity.class);
		intent.putExtra("a2", sku);
		intent.putExtra("a3", session);
		activity.startActivity(intent);
	}

	/** Buys a sku when the store is connected, else shows the error dialog whose retry comes back here. */
	void launch(int session, String sku) {
		if (InAppBilling.connectionState == 0) {
			LaunchActivity(session, sku);
		} else {
			InAppBilling.currentSku = sku;
			handler.post(new ShowErrorDialogTask(this, R.string.iab_error_title,
					InAppBilling.connectionState == 1 ? R.string.iab_error_connecting : R.string.iab_error_unavailable, sku));
		}
	}

	/** The store holds the sku as bought already: says the new buy was cancelled, and restores the item. */
	void processSku(String sku) {
		restoreHandler = new RestoreRetryHandler(this, sku);
		handler.post(new ShowPurchaseDialogTask(this, sku));
	}

	/** Asks the store again for the owned items while restoring a sku. */
	void retryRequest(String sku) {
		GMPUtils.getInstance().refresh(MC4.getActivityContext(), new RestoreRetryHandler(this, sku));
	}

	/** Delivers a verified purchase: saves it as processed, tells the game, reports it to the store; its token is spent. */
	void processPurchase(Purchase purchase) {
		InAppBilling.purchaseToken = purchase.token;
		InAppBilling.saveLastItem(3);
		InAppBilling.notifyGame(0, 2);
		GMPUtils.getInstance().reportPurchase(MC4.getActivityContext(), purchase, null);
		InAppBilling.clear();
	}
}
