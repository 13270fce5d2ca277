/*
 * Runnable that restarts the activity's player when it is flagged active and non-null, then
 * resumes the web view, its timers and the page's onResume script.
 */
package com.solsatra.android.ANMP.GloftM4HM;

final class KeyguardDoneTask implements Runnable {

    final KeyguardWaitThread waitThread;

    KeyguardDoneTask(final KeyguardWaitThread thread) {
        this.waitThread = thread;
    }

    @Override
    public final void run() {
        if (this.waitThread.activity.playerActive && this.waitThread.activity.player != null) {
            // A failing resume is ignored, so the web view below still resumes.
            try {
                this.waitThread.activity.player.resume();
            } catch (Exception e) {}
        }
        if (this.waitThread.activity.webView != null) {
            this.waitThread.activity.webView.onResume();
            this.waitThread.activity.webView.resumeTimers();
            // Let the page know the app has resumed.
            this.waitThread.activity.webView.loadUrl("javascript:onResume()");
        }
    }
}
