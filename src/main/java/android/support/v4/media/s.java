package android.support.v4.media;

import android.content.ComponentName;

final class s implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection b;
    final ComponentName a;
    
    s(final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection connection, final ComponentName name) {
        super();
        this.b = connection;
        this.a = name;
    }
    
    @Override
    public final void run() {
        if (MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection.access$1000(this.b, "onServiceDisconnected")) {
            // Drops the binder wrapper and messenger and detaches the messenger from j, all before
            // changing state.
            this.b.a.n = null;
            this.b.a.o = null;
            this.b.a.j.a(null);
            // State 3 follows a disconnect; the matching connect task sets state 1.
            this.b.a.l = 3;
            final MediaBrowserCompat$ConnectionCallback callback = this.b.a.h;
        }
    }
}
