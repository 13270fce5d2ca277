/*
 * Handles a service disconnect as a posted task. Only while the connection is still current does
 * it clear the browser's binder wrapper and callbacks messenger and set the browser's state to 3.
 */
package android.support.v4.media;

import android.content.ComponentName;

final class ServiceDisconnectedTask implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection connection;
    final ComponentName name;
    
    ServiceDisconnectedTask(final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection connection, final ComponentName name) {
        super();
        this.connection = connection;
        this.name = name;
    }
    
    @Override
    public final void run() {
        // A connection that is no longer current leaves the browser untouched.
        if (this.connection.isCurrent("onServiceDisconnected")) {
            // Drops the binder wrapper and messenger and detaches the messenger from the handler, all before
            // changing state.
            this.connection.browser.serviceBinderWrapper = null;
            this.connection.browser.callbacksMessenger = null;
            this.connection.browser.handler.setCallbacksMessenger(null);
            this.connection.browser.state = 3;
        }
    }
}
