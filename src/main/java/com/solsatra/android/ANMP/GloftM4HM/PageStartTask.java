package com.solsatra.android.ANMP.GloftM4HM;

/**
 * Started when the welcome page begins to load: if the page has not finished within
 * timeoutMillis, the welcome screen is closed.
 */
final class PageStartTask implements Runnable {
    static long timeoutMillis = 15000;
    final SplashScreenActivity.glWebViewClient client;

    PageStartTask(SplashScreenActivity.glWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (this.client.loading && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            return;
        }
        if (this.client.loading) {
            final SplashScreenActivity activity = this.client.activity;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.closeActivity();
                }
            });
        }
    }
}
