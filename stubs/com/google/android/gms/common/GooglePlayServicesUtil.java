// Stand-in for Google Play services' GooglePlayServicesUtil: reports whether Play services are usable.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	/** What the device answers: Play services are present unless a test says otherwise. */
	public static int sAvailability = ConnectionResult.SUCCESS;

	public static int isGooglePlayServicesAvailable(Context context) {
		return sAvailability;
	}
}
