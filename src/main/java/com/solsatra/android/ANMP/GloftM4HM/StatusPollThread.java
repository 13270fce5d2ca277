/*
 * Background loop that runs while InGameBrowser.isRunning is true. Every 10 seconds it fetches a
 * status into the browser's pendingStatus and posts StatusVisibilityTask to show or hide
 * statusView. The loop stops only at its next check, so it can take up to 10 seconds after
 * isRunning turns false.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.InputDevice;

final class StatusPollThread extends Thread {
    final InGameBrowser browser;

    StatusPollThread(InGameBrowser inGameBrowser) {
        this.browser = inGameBrowser;
    }

    @Override
    public final void run() {
        while (InGameBrowser.isRunning) {
            this.browser.pendingStatus = InGameBrowser.fetchStatus(this.browser, InputDevice.SOURCE_JOYSTICK);
            this.browser.runOnUiThread(new StatusVisibilityTask(this));
            try {
                // An interrupt only cuts the sleep short; the loop continues while isRunning is
                // true.
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    }
}
