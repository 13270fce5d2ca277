package com.solsatra.android.ANMP.GloftM4HM;

final class TiltWatcherThread extends Thread {
    final InGameBrowser browser;

    TiltWatcherThread(InGameBrowser inGameBrowser) {
        this.browser = inGameBrowser;
    }

    @Override
    public final void run() {
        while (InGameBrowser.isRunning) {
            // An axis counts as deflected at 0.3 or more in either direction. While any of the
            // four is, a ViewDrifter is posted about every 30 ms.
            if (Math.abs(this.browser.axisX) >= 0.3d || Math.abs(this.browser.axisY) >= 0.3d || Math.abs(this.browser.axisZ) >= 0.3d || Math.abs(this.browser.axisRZ) >= 0.3d) {
                this.browser.runOnUiThread(new ViewDrifter(this));
            }
            try {
                Thread.sleep(30);
            } catch (Exception e) {
            }
        }
    }
}
