/*
 * Runnable that passes a code fixed at construction to InAppBilling.handleOperations, so a caller
 * can queue a specific operation on another thread; exceptions are dropped.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

final class HandleOperationsWithCodeTask implements Runnable {
    final int operationCode;
    
    HandleOperationsWithCodeTask(final int operationCode) {
        this.operationCode = operationCode;
    }
    
    @Override
    public final void run() {
        try {
            InAppBilling.handleOperations(this.operationCode);
        }
        catch (Exception ex) {}
    }
}
