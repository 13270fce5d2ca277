/*
 * Tracks connection status in InAppBilling.connectionState from a billing response. Success sets
 * it to 0, and when it was not already 0 it first asks GMPUtils to refresh owned items through the
 * helper's ownedItemsHandler. Failure sets it to 2.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftM4HM.MC4;

final class ConnectionResponseHandler extends BillingResponseHandler {
    final GMPHelper helper;
    
    ConnectionResponseHandler(final GMPHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onResponse(final Bundle bundle) {
        // The result code is read from int key a4 and the message from string key a5.
        final BillingResult result = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
        if (result.isSuccess()) {
            final GMPUtils instance = GMPUtils.getInstance();
            if (InAppBilling.connectionState != 0)
            {
                instance.refresh(MC4.getActivityContext(), this.helper.ownedItemsHandler);
            }
            InAppBilling.connectionState = 0;
        }
        else {
        	InAppBilling.connectionState = 2;
        }
    }
}
