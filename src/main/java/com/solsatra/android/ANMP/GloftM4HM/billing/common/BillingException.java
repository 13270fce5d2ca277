/*
 * Checked exception for billing failures, built either without a message or with a detail message
 * passed to Exception.
 */
package com.solsatra.android.ANMP.GloftM4HM.billing.common;

/**
 * Exception used by the billing library
 *
 */
public final class BillingException extends Exception {
    private static final long serialVersionUID = 1L;

    public BillingException() {
    }

    public BillingException(String detailMessage) {
        super(detailMessage);
    }
}
