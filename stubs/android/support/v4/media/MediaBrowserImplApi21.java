/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

abstract class MediaBrowserImplApi21 {
	final Object browserObj;

	MediaBrowserImplApi21(final Context context, final ComponentName componentName, final MediaBrowserCompat$ConnectionCallback connectionCallback, final Bundle bundle) {
		this.browserObj = MediaBrowserCompatApi23.createBrowser(context, componentName, connectionCallback, bundle);
	}

	public abstract void getItem(String mediaId, MediaBrowserCompat$ItemCallback itemCallback);
}
