/*
 * Lets code built on BrowserConnectionCallback receive the platform browser's connection events,
 * with no state of its own and no checks, so order and threading are whatever the platform
 * delivers.
 */
package android.support.v4.media;

import android.media.browse.MediaBrowser;

/**
 * Forwards platform connection events to the delegate's methods of the same names.
 */
final class ConnectionCallbackProxy<T extends BrowserConnectionCallback> extends MediaBrowser.ConnectionCallback
{
    protected final T delegate;
    
    /**
     * A null delegate is accepted here and only fails, with NullPointerException, when the first
     * event arrives.
     */
    public ConnectionCallbackProxy(final T delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void onConnected() {
        this.delegate.onConnected();
    }
    
    @Override
    public final void onConnectionFailed() {
        this.delegate.onConnectionFailed();
    }
    
    @Override
    public final void onConnectionSuspended() {
        this.delegate.onConnectionSuspended();
    }
}
