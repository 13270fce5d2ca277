/*
 * Handles the result of a purchase flow, then finishes the hosting GMPActivity. A code of 7 leads
 * to reprocessing the current SKU and a restore refresh. A successful result is parsed into a
 * Purchase and then either reported, or passed to GMPHelper.processPurchase, depending on
 * InAppBilling.transactionState. Any other result is reported as a failure. Both reports reuse the
 * incoming Bundle and call a static method found by reflection, as the dialog listeners do.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftM4HM.MC4;

import org.json.JSONException;

import java.lang.reflect.Method;

final class PurchaseResultHandler extends BillingResponseHandler {
    final GMPActivity activity;
    
    PurchaseResultHandler(final GMPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResponse(final Bundle bundle) {
        final int responseInt = bundle.getInt("a4");
        final String responseStr = bundle.getString("a5");
        final BillingResult response = new BillingResult(responseInt, responseStr);
        final String purchaseData = bundle.getString("a7");
        final String signature = bundle.getString("a8");
        // Code 7 is handled apart from success and failure, and sends nothing through the
        // reflective call.
        final boolean userCancelled = response.response == 7;
        if (userCancelled) {
            final GMPUtils instance = GMPUtils.getInstance();
            // The SKU is processed before the refresh starts with the helper's restoreHandler.
            GMPHelper.getInstance().processSku(InAppBilling.currentSku);
            instance.refresh(MC4.getActivityContext(), GMPHelper.getInstance().restoreHandler);
        }
        else {
        	if(response.isSuccess()) {
						try {
							// A JSONException from parsing skips both the report and
							// processPurchase, and the activity still finishes.
							Purchase purchase = new Purchase(purchaseData, signature);
							
							// transactionState is read right after refreshState, so the branch
							// depends on the state that call loads.
							InAppBilling.refreshState();
							if(InAppBilling.transactionState==3){
															
								// saveLastItem and clear run before the Bundle is filled, and the
								// Bundle then reads currentSku, currentItemId and the transaction
								// strings, so it carries whatever clear leaves in them.
								InAppBilling.saveLastItem(8);
								InAppBilling.clear();
								// The incoming Bundle is emptied and reused as the outgoing
								// message.
								bundle.clear();
			                	bundle.putInt(InAppBilling.lookupString(0, 34), 2);
			                	
			            		// Unlike the dialog listeners, null sources are put here as null
			            		// arrays rather than empty ones.
			            		bundle.putByteArray(InAppBilling.lookupString(0, 39),
			            				InAppBilling.currentSku != null ? InAppBilling.currentSku.getBytes() : null);
			            		bundle.putByteArray(InAppBilling.lookupString(0, 40),
			            				InAppBilling.currentItemId != null ? InAppBilling.currentItemId.getBytes() : null);
			            		bundle.putByteArray(InAppBilling.lookupString(0, 44),
			            				InAppBilling.transactionInfo != null ? InAppBilling.transactionInfo.getBytes() : null);
			            		bundle.putByteArray(InAppBilling.lookupString(0, 41),
			            				InAppBilling.transactionExtra != null ? InAppBilling.transactionExtra.getBytes() : null);
			            		// The pair 0 and 2 marks this path; the failure path below sends 2
			            		// and 2 under the same keys.
			            		bundle.putInt(InAppBilling.lookupString(0, 36), 0);
			            		bundle.putInt(InAppBilling.lookupString(0, 35), 2);
			            		try {
			            			final Class<?> forName = Class.forName(InAppBilling.lookupString(5, 149));
			            			final Method method = forName.getMethod(InAppBilling.lookupString(0, 160), Bundle.class);
			            			method.invoke(null, bundle);
			            		}
			            		catch (Exception ex) {
			            		}
			            		// The purchase is also reported to GMPUtils after the reflective
			            		// call, whether or not that call succeeded.
			            		GMPUtils.getInstance().reportPurchase(MC4.getActivityContext(), purchase, null);
							}else{						
								// Any transactionState other than 3 passes the parsed purchase on
								// to GMPHelper.
								GMPHelper.getInstance().processPurchase(purchase);
							}
						}
						catch (JSONException e) {}
                }
        	else{
					// The failure report follows the same steps as the success report, but with no
					// Purchase and no GMPUtils report.
					InAppBilling.saveLastItem(8);
					InAppBilling.clear();
					bundle.clear();
	            	bundle.putInt(InAppBilling.lookupString(0, 34), 2);
	            	
	        		bundle.putByteArray(InAppBilling.lookupString(0, 39),
	        				InAppBilling.currentSku != null ? InAppBilling.currentSku.getBytes() : null);
	        		bundle.putByteArray(InAppBilling.lookupString(0, 40),
	        				InAppBilling.currentItemId != null ? InAppBilling.currentItemId.getBytes() : null);
	        		bundle.putByteArray(InAppBilling.lookupString(0, 44),
	        				InAppBilling.transactionInfo != null ? InAppBilling.transactionInfo.getBytes() : null);
	        		bundle.putByteArray(InAppBilling.lookupString(0, 41),
	        				InAppBilling.transactionExtra != null ? InAppBilling.transactionExtra.getBytes() : null);
	        		bundle.putInt(InAppBilling.lookupString(0, 36), 2);
	        		bundle.putInt(InAppBilling.lookupString(0, 35), 2);
	        		try {
	        			final Class<?> forName = Class.forName(InAppBilling.lookupString(5, 149));
	        			final Method method = forName.getMethod(InAppBilling.lookupString(0, 160), Bundle.class);
	        			method.invoke(null, bundle);
	        		}
	        		catch (Exception ex) {
	        		}
        	}
        }           
        // Reached on every path that does not throw, including code 7 and parse errors.
        this.activity.finish();
    }
}
