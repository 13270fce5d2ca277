package android.support.v4.media;

import android.media.browse.MediaBrowser;

/**
 * Forwards platform connection events to the delegate: connected to a(), failed to c(), suspended
 * to b().
 */
final class z<T extends y> extends MediaBrowser.ConnectionCallback
{
    protected final T a;
    
    public z(final T delegate) {
        this.a = delegate;
    }
    
    @Override
    public final void onConnected() {
        this.a.a();
    }
    
    @Override
    public final void onConnectionFailed() {
        this.a.c();
    }
    
    @Override
    public final void onConnectionSuspended() {
        this.a.b();
    }
}
