/*
 * Detaches the activity's web view from its layout, destroys it and clears the field; any
 * exception is swallowed, and the remaining steps are skipped.
 */
package com.solsatra.android.ANMP.GloftM4HM;

final class ViewRemover implements Runnable {

    final IGPFreemiumActivity activity;


    ViewRemover(final IGPFreemiumActivity activity) {
        this.activity = activity;
    }


    public final void run() {
        try {
            activity.mainLayout.removeView(activity.webView);

            activity.webView.destroy();
            activity.webView.destroyDrawingCache();
            activity.webView = null;
        }
        catch(Exception ex){}
    }
}
