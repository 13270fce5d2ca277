/*
 * When the response's int key a5 is not 1, starts a thread running RestoreRetryTask for this
 * handler's SKU; a code of 1 ends the retry cycle.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;

final class RestoreRetryHandler extends BillingResponseHandler {
	final GMPHelper helper;
	final String sku;
	
	RestoreRetryHandler(final GMPHelper helper, final String sku) {
		this.helper = helper;
		this.sku = sku;
	}
	
	@Override
	public final void onResponse(final Bundle bundle) {
		if (bundle.getInt("a5") == 1) {
			bundle.getString("a4");
		} else {
			bundle.getInt("a6");
			new Thread(new RestoreRetryTask(this)).start();
		}
	}
}
