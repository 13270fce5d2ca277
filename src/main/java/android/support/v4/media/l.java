/*
 * Stores a browser, an item callback and a media id as fields of a Runnable whose run method is
 * empty and has no effect.
 */
package android.support.v4.media;

final class l implements Runnable {
    
    final MediaBrowserImplApi21 c;
    final MediaBrowserCompat$ItemCallback a;
    final String b;
    
    l(final MediaBrowserImplApi21 browser, final MediaBrowserCompat$ItemCallback callback, final String mediaId) {
        super();
        this.c = browser;
        this.a = callback;
        this.b = mediaId;
    }
    
    @Override
    public final void run() {
    }
}
