// Stand-in for Google Play services' Status: a call's status code (0 and below succeed).
package com.google.android.gms.common.api;

public final class Status implements Result {
	private final int mCode;

	public Status(int code) {
		mCode = code;
	}

	public int getStatusCode() {
		return mCode;
	}

	public boolean isSuccess() {
		return mCode <= 0;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + mCode + "}";
	}
}
