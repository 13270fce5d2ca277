/*
 * Background loop that runs while InGameBrowser.isRunning is true. About every 30 ms it checks the
 * owner's four axis values and posts a ViewDrifter task to the UI thread when any of them reaches
 * magnitude 0.3.
 */
package com.solsatra.android.ANMP.GloftM4HM;

final class TiltWatcherThread extends Thread {
    final InGameBrowser owner;

    TiltWatcherThread(InGameBrowser inGameBrowser) {
        this.owner = inGameBrowser;
    }

    @Override
    public final void run() {
        while (InGameBrowser.isRunning) {
            // The test uses absolute values, so both directions count. For example, axisX = -0.35
            // triggers it, while all four at 0.29 do not.
            if (Math.abs(this.owner.axisX) >= 0.3d || Math.abs(this.owner.axisY) >= 0.3d || Math.abs(this.owner.axisZ) >= 0.3d || Math.abs(this.owner.axisRZ) >= 0.3d) {
                this.owner.runOnUiThread(new ViewDrifter(this));
            }
            try {
                Thread.sleep(30);
            } catch (Exception e) {
            }
        }
    }
}
