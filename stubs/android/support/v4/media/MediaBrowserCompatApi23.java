/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;

class MediaBrowserCompatApi23 {
	static Object createBrowser(final Context context, final ComponentName componentName, final MediaBrowserCompat$ConnectionCallback callback, final Bundle bundle) {
		return new MediaBrowser(context, componentName, new MediaBrowser.ConnectionCallback(), bundle);
	}

	static void getItem(final Object browser, final String mediaId, final Object itemCallback) {
		((MediaBrowser) browser).getItem(mediaId, (MediaBrowser.ItemCallback) itemCallback);
	}
}
