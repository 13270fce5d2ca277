package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends a buy request ("a1" product id, "a6" developer payload, "a9" request code) to the store and
 * starts the store's purchase screen; its result comes back to the activity's onActivityResult.
 * A request the store refuses answers the listener at once.
 */
final class PurchaseRequestTask {
	final GMPUtils utils;
	final BillingResponseHandler listener;

	PurchaseRequestTask(GMPUtils utils, BillingResponseHandler listener) {
		this.utils = utils;
		this.listener = listener;
	}

	void start(Bundle request, Activity activity) {
		final Bundle answer = new Bundle();
		try {
			final Bundle buy = utils.enabled ? utils.service.getBuyIntent(3, activity.getPackageName(),
					request.getString("a1"), "inapp", request.getString("a6")) : null;
			final int response = buy != null ? buy.getInt("RESPONSE_CODE") : 3;
			if (response != 0) {
				answer.putInt("a4", response);
				listener.onResponse(answer);
				return;
			}
			final PendingIntent intent = buy.getParcelable("BUY_INTENT");
			utils.requestCode = request.getInt("a9");
			utils.responseHandler = listener;
			activity.startIntentSenderForResult(intent.getIntentSender(), utils.requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			utils.endOperation();
			answer.putInt("a4", -1004);
			listener.onResponse(answer);
		}
	}
}
