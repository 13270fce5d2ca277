package android.support.v4.media;

import android.content.ServiceConnection;

final class o implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase b;
    final ServiceConnection a;
    
    /**
     * Keeps the connection so run() can compare it by reference with the browser's field m.
     */
    o(final MediaBrowserCompat$MediaBrowserServiceImplBase browser, final ServiceConnection connection) {
        super();
        this.b = browser;
        this.a = connection;
    }
    
    @Override
    public final void run() {
        // Only act if this connection is still the browser's current one
        if (this.a == this.b.m) {
            this.b.a();
            final MediaBrowserCompat$ConnectionCallback callback = this.b.h;
        }
    }
}
