package com.solsatra.android.ANMP.GloftM4HM.iab;

import android.os.Bundle;

/**
 * Receives the answer of a billing operation as a bundle ("a4" response code, "a5" message,
 * "a7" purchase data, "a8" signature; an owned-items refresh answers "a5" 1 with the list in "a4",
 * or "a6" its error code).
 */
public abstract class BillingResponseHandler {
	public abstract void onResponse(Bundle bundle);
}
