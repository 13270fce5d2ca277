package android.support.v4.media;

import android.content.ServiceConnection;

final class CloseConnectionTask implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase browser;
    final ServiceConnection connection;
    
    /**
     * Keeps the connection so run() can compare it by reference with the browser's service connection.
     */
    CloseConnectionTask(final MediaBrowserCompat$MediaBrowserServiceImplBase browser, final ServiceConnection connection) {
        super();
        this.browser = browser;
        this.connection = connection;
    }
    
    @Override
    public final void run() {
        // Only act if this connection is still the browser's current one
        if (this.connection == this.browser.serviceConnection) {
            this.browser.forceCloseConnection();
        }
    }
}
