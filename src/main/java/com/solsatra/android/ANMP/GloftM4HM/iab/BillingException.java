/*
 * Wraps a BillingResult in a checked exception, so a billing failure carries both a code and a
 * message. The public constructors build the result and chain through the private ones, which pass
 * the result's message and any cause up to Exception.
 */
package com.solsatra.android.ANMP.GloftM4HM.iab;

/**
 * Exceptions that may be thrown by in-app billing methods.
 */
public final class BillingException extends Exception {

	BillingResult error;
	
    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }
    
    public BillingException(int response, String message, Exception cause) {
        this(new BillingResult(-1001, message), cause);
    }

    /** Convenience constructor */
    private BillingException(final BillingResult error) {
        this(error, null);
    }

    private BillingException(final BillingResult error, final Exception cause) {
        super(error.message, cause);
        this.error = error;
    }
    
    public final BillingResult getError() {
        return error;
    }
}
