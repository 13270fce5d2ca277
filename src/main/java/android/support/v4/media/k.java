/*
 * Holds a browser and an item callback for a Runnable whose run body is empty, so running it does
 * nothing.
 */
package android.support.v4.media;

final class k implements Runnable {
    
    final MediaBrowserImplApi21 b;
    final MediaBrowserCompat$ItemCallback a;
    
    k(final MediaBrowserImplApi21 browser, final MediaBrowserCompat$ItemCallback callback) {
        super();
        this.b = browser;
        this.a = callback;
    }
    
    @Override
    public final void run() {
    }
}
