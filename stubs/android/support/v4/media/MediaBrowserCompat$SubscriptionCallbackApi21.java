/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.os.Bundle;

/** A subscription callback with the options it was subscribed with (null for none). */
public class MediaBrowserCompat$SubscriptionCallbackApi21 extends SubscriptionCallback {
	final Bundle options;

	public MediaBrowserCompat$SubscriptionCallbackApi21(final Bundle options) {
		this.options = options;
	}
}
