// Stand-in for Google Play services' ConnectionResult: why a connection failed and the screen that
// resolves it (sign-in or installing Play services).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mCode;

	public ConnectionResult(int code) {
		mCode = code;
	}

	public int getErrorCode() {
		return mCode;
	}

	public boolean hasResolution() {
		return mCode > SUCCESS && mCode <= SIGN_IN_REQUIRED;
	}

	/** Opens the sign-in screen, or the store page of Play services; its result returns with requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (!hasResolution())
			throw new IntentSender.SendIntentException("no resolution for " + mCode);
		Intent intent = mCode == SIGN_IN_REQUIRED
				? new Intent("com.google.android.gms.signin.ACTION_SIGN_IN")
				: new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + mCode + "}";
	}
}
