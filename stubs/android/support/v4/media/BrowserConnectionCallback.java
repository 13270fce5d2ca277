/* Stand-in for the support library's media browser internals (not served by a registry): called members only. */
package android.support.v4.media;

interface BrowserConnectionCallback {
	void onConnected();

	void onConnectionSuspended();

	void onConnectionFailed();
}
