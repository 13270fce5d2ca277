/*
 * Replays a saved response Bundle into a handler after a five-second sleep on its own thread.
 * VerifyPurchaseHandler passes itself and a copy of its Bundle, so each retry reruns verification
 * with an incremented retries count.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;

final class RetryHandlerTask implements Runnable {
	final VerifyPurchaseHandler owner;
	final BillingResponseHandler handler;
	final Bundle bundle;	
	
	RetryHandlerTask(final VerifyPurchaseHandler owner, final BillingResponseHandler handler, final Bundle bundle)
	{
		this.owner = owner;
		this.handler = handler;
		this.bundle = bundle;
	} 
    
    @Override
    public final void run() {
        try {
            Thread.sleep(5000L);
        }
        catch (Exception ex) {}
		this.handler.onResponse(bundle);	
    }
}
