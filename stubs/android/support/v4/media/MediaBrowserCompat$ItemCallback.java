/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

import android.media.browse.MediaBrowser;

public class MediaBrowserCompat$ItemCallback {
	final Object callbackObj = new MediaBrowser.ItemCallback() {
	};
}
