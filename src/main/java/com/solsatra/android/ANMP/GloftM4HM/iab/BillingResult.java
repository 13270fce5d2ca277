package com.solsatra.android.ANMP.GloftM4HM.iab;

/**
 * The answer of a billing operation: the store's response code (0 is success, negative codes are
 * this side's own errors) and its message.
 */
public final class BillingResult {
	final int response;
	final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}
}
