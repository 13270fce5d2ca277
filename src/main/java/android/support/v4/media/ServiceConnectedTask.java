/*
 * Sets up the browser once a service connection is confirmed: it wraps the binder, makes a
 * messenger on the browser's handler, marks state 1 and sends the connect request with the root
 * hints. ServiceDisconnectedTask clears the same fields and sets state 3.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

final class ServiceConnectedTask implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection connection;
    final ComponentName name;
    final IBinder binder;
    
    ServiceConnectedTask(final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection connection, final ComponentName name, final IBinder binder) {
        super();
        this.connection = connection;
        this.name = name;
        this.binder = binder;
    }
    
    @Override
    public final void run() {
        // When isCurrent reports false the browser is left untouched.
        if (this.connection.isCurrent("onServiceConnected")) {
            this.connection.browser.serviceBinderWrapper = new ServiceBinderWrapper(this.binder);
            this.connection.browser.callbacksMessenger = new Messenger(this.connection.browser.handler);
            // The handler gets the messenger before connect is sent, so it already holds it when a
            // reply can come back.
            this.connection.browser.handler.setCallbacksMessenger(this.connection.browser.callbacksMessenger);
            // State becomes 1 before the connect call and stays 1 even if that call throws,
            // because the failure is only logged.
            this.connection.browser.state = 1;
            try {
                this.connection.browser.serviceBinderWrapper.connect(this.connection.browser.context, this.connection.browser.rootHints, this.connection.browser.callbacksMessenger);
            }
            catch (RemoteException ex) {
                Log.w("MediaBrowserCompat", "RemoteException during connect for " + this.connection.browser.serviceComponent);
            }
        }
    }
}
