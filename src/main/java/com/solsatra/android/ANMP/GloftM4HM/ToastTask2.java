package com.solsatra.android.ANMP.GloftM4HM;

import android.widget.Toast;

final class ToastTask2 implements Runnable {
    final IGPFreemiumActivity activity;
    final String message;

    ToastTask2(IGPFreemiumActivity iGPFreemiumActivity, String message) {
        this.activity = iGPFreemiumActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Duration 0 is LENGTH_SHORT. This must run on the UI thread.
        Toast.makeText(this.activity, this.message, 0).show();
    }
}
