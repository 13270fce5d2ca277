/*
 * Closes the activity's progress dialog if one is showing and clears the field, so the next
 * ProgressShowTask starts fresh. Any exception during the dismiss is ignored.
 */
package com.solsatra.android.ANMP.GloftM4HM;

final class ProgressDismissTask implements Runnable {
    final IGPFreemiumActivity activity;

    ProgressDismissTask(IGPFreemiumActivity iGPFreemiumActivity) {
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.progressDialog = null;
            System.gc();
        } catch (Exception e) {
        }
    }
}
