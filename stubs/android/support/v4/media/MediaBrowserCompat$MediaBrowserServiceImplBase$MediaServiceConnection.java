/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

/** The connection of a service-based browser; events count only while it is the browser's current one. */
class MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection {
	final MediaBrowserCompat$MediaBrowserServiceImplBase browser;

	MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection(final MediaBrowserCompat$MediaBrowserServiceImplBase browser) {
		this.browser = browser;
	}

	boolean isCurrent(final String event) {
		return browser.serviceConnection != null;
	}
}
