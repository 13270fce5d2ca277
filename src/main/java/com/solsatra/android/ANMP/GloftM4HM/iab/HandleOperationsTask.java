/*
 * Runnable that calls InAppBilling.handleOperations with code 0 and drops any exception it throws.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

final class HandleOperationsTask implements Runnable {
    @Override
    public final void run() {
        try {
            InAppBilling.handleOperations(0);
        }
        catch (Exception e) {
        }
    }
}
