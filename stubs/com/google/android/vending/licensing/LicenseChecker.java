/*
 * Stands in for the licence library's checker (the licence server): it always refuses, answering
 * every check with "not licensed" (561) on the caller's thread.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	public static final int NOT_LICENSED = 561;

	public LicenseChecker(Context context, APKExpansionPolicy policy)
	{
	}

	public synchronized void checkAccess(d callback)
	{
		callback.a(NOT_LICENSED);
	}

	public synchronized void onDestroy()
	{
	}
}
