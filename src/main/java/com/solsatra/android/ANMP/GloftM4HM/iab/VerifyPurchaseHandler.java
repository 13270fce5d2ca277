/*
 * Verifies a purchase response before handing it to GMPHelper. On success it first makes sure
 * InAppBilling data is loaded and that at least one of two lookup values is non-empty. If either
 * check fails, it schedules RetryHandlerTask to replay the Bundle to itself after five seconds.
 * Otherwise it resolves the SKU and processes the purchase only when the item's status attribute
 * is "0" and a token exists. Any exception ends the handler silently.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftM4HM.billing.common.Base64;

final class VerifyPurchaseHandler extends BillingResponseHandler {
    final GMPHelper helper;
    
    VerifyPurchaseHandler(final GMPHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onResponse(final Bundle bundle) {
        final int responseInt = bundle.getInt("a4");
        final String responseStr = bundle.getString("a5");
        final BillingResult response = new BillingResult(responseInt, responseStr);
        final String purchaseData = bundle.getString("a7");
        final String signature = bundle.getString("a8");
        boolean success = response.isSuccess();
       
        try{
        	if(success){
        		if(!InAppBilling.dataLoaded){
        			Bundle request = new Bundle();
        			// Data is requested only when nothing is loaded yet; dataLoaded is checked
        			// again below because this call may leave it false.
        			request.putInt(InAppBilling.lookupString(0, 34), 1); 
        			request.putString(InAppBilling.lookupString(0, 40), "");
        			InAppBilling.getData(request);
        		}
        		String primaryData = InAppBilling.lookupString(6, 1);
        		String secondaryData = InAppBilling.lookupString(7, 2);
        		
        		// Example: primaryData empty and secondaryData non-empty still counts as success;
        		// both empty forces a retry.
        		success = (!TextUtils.isEmpty(primaryData) || !TextUtils.isEmpty(secondaryData));
        		
        		if (!InAppBilling.dataLoaded || !success)
        		{
        			//Data is incomplete, retry later
        			bundle.putInt("retries", bundle.getInt("retries", 0) + 1);
        			
    				// The retry gets a copy, so it does not share this Bundle instance, and the
    				// copy carries the incremented retries count.
    				new Thread(new RetryHandlerTask(this, this, new Bundle(bundle))).start();
    				InAppBilling.refreshState();
        		}
        		else
        		{
        			Purchase purchase = new Purchase(purchaseData, signature);
        			
        			final ServerInfo server = (ServerInfo) this.helper.serverInfo;
        			
        			String sku = "";
        			
        			// An empty payload means the SKU is looked up by product id in the server
        			// info; otherwise the Base64-decoded payload is taken as the SKU.
        			if (TextUtils.isEmpty(purchase.developerPayload))
    					//No developer payload: look the item up by its product id
        				sku = server.findSkuByProductId(purchase.productId);
        			else
        			{
        				sku = new String(Base64.decode(purchase.developerPayload));
        			}
        			InAppBilling.refreshState();
        			// transactionState 3 or an empty SKU leaves the purchase unprocessed.
        			if (InAppBilling.transactionState != 3
        			&&  !TextUtils.isEmpty(sku)
        			){    
        				
        				// currentSku and purchaseToken are set before the status check, so they
        				// change even when the purchase is not processed.
        				InAppBilling.currentSku = sku; 
						InAppBilling.purchaseToken = purchase.token;
						
        				String status = server.getItemAttribute(sku, InAppBilling.lookupString(0, 86));
        				
        				if (!TextUtils.isEmpty(status)
        				&&  status.equals("0"))
        				{
        					// A purchase with an empty token is not processed.
        					if (!TextUtils.isEmpty(purchase.token)) this.helper.processPurchase(purchase);
        				}
        			}
            	}		
        	}
        }
        catch (Exception e)
        {
        }
    }
}
