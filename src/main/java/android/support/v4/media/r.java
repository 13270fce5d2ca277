package android.support.v4.media;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

final class r implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection c;
    final ComponentName a;
    final IBinder b;
    
    r(final MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection connection, final ComponentName name, final IBinder binder) {
        super();
        this.c = connection;
        this.a = name;
        this.b = binder;
    }
    
    @Override
    public final void run() {
        if (MediaBrowserCompat$MediaBrowserServiceImplBase$MediaServiceConnection.access$1000(this.c, "onServiceConnected")) {
            this.c.a.n = new u(this.b);
            this.c.a.o = new Messenger(this.c.a.j);
            this.c.a.j.a(this.c.a.o);
            this.c.a.l = 1;
            try {
                this.c.a.n.a(this.c.a.f, this.c.a.i, this.c.a.o);
            }
            catch (RemoteException ex) {
                Log.w("MediaBrowserCompat", "RemoteException during connect for " + this.c.a.g);
            }
        }
    }
}
