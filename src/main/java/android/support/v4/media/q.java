/*
 * Keeps a service-side browser implementation, an item callback and a media id as fields of a
 * Runnable whose run body is empty and does nothing.
 */
package android.support.v4.media;

final class q implements Runnable {
    
    final MediaBrowserCompat$MediaBrowserServiceImplBase c;
    final MediaBrowserCompat$ItemCallback a;
    final String b;
    
    q(final MediaBrowserCompat$MediaBrowserServiceImplBase browser, final MediaBrowserCompat$ItemCallback callback, final String mediaId) {
        super();
        this.c = browser;
        this.a = callback;
        this.b = mediaId;
    }
    
    @Override
    public final void run() {
    }
}
