/*
 * Shows a short toast with the given message over the given activity, packaged as a Runnable so it
 * can be posted to the activity's UI thread.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.widget.Toast;

final class IGPToastTask implements Runnable {
    final IGPFreemiumActivity activity;
    final String message;

    IGPToastTask(IGPFreemiumActivity iGPFreemiumActivity, String message) {
        this.activity = iGPFreemiumActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        // This must run on the UI thread.
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
