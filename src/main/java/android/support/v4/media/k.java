package android.support.v4.media;

/**
 * Captures a browser and an item callback for later execution.
 */
final class k implements Runnable {
    
    final i b;
    final MediaBrowserCompat$ItemCallback a;
    
    k(final i browser, final MediaBrowserCompat$ItemCallback callback) {
        super();
        this.b = browser;
        this.a = callback;
    }
    
    @Override
    public final void run() {
    }
}
