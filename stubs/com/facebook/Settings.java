// Stand-in for the Facebook SDK's Settings (install publishing, an ad service): records the
// install ping for each app id once per process instead of sending it.
package com.facebook;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Settings {
	public static final Set<String> publishedInstalls = new LinkedHashSet<String>();

	public static void publishInstallAsync(Context context, String applicationId) {
		if (publishedInstalls.add(applicationId))
			android.util.Log.d("FacebookSDK", "install published for " + applicationId);
	}
}
