/*
 * Replaces any open progress dialog with a new one showing the given message. Closing the old one
 * first keeps at most one dialog stored in the activity. The new dialog can be cancelled with
 * back.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;

final class ProgressShowTask implements Runnable {
    final IGPFreemiumActivity activity;
    final String message;

    ProgressShowTask(IGPFreemiumActivity iGPFreemiumActivity, String message) {
        this.activity = iGPFreemiumActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            IGPFreemiumActivity.hideProgress(this.activity);
            this.activity.progressDialog = ProgressDialog.show(this.activity, null, this.message);
            this.activity.progressDialog.setCancelable(true);
        } catch (Exception e) {
        }
    }
}
