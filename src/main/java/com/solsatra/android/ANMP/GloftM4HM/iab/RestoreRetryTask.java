/*
 * Waits five seconds on its own thread, then asks the handler's GMPHelper to retry the request for
 * the handler's SKU; an interrupted sleep only retries early.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

final class RestoreRetryTask implements Runnable {
    final RestoreRetryHandler handler;
    
    RestoreRetryTask(final RestoreRetryHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        try {
            Thread.sleep(5000L);
        }
        catch (Exception ex) {}
        this.handler.helper.retryRequest(this.handler.sku);
    }
}
