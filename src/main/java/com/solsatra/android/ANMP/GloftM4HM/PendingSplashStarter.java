package com.solsatra.android.ANMP.GloftM4HM;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;

final class PendingSplashStarter implements Runnable {
    PendingSplashStarter() {
    }

    @Override
    public final void run() {
        // pendingIntent stays null until SplashPrepareTask has run, so nothing starts before then.
        if (SplashScreenActivity.pendingIntent != null) {
            SUtils.getContext().startActivity(SplashScreenActivity.pendingIntent);
        }
    }
}
