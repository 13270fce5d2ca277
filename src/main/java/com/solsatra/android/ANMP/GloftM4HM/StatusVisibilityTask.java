package com.solsatra.android.ANMP.GloftM4HM;

final class StatusVisibilityTask implements Runnable {
    final StatusPollThread pollThread;

    StatusVisibilityTask(StatusPollThread statusPollThread) {
        this.pollThread = statusPollThread;
    }

    @Override
    public final void run() {
        // statusView is shown while a status is pending and set to 8 (GONE) otherwise. View errors
        // are ignored.
        if (this.pollThread.browser.pendingStatus != null) {
            if (this.pollThread.browser.statusView != null) {
                try {
                    this.pollThread.browser.statusView.setVisibility(0);
                } catch (Exception e) {
                }
            }
        } else if (this.pollThread.browser.statusView != null) {
            try {
                this.pollThread.browser.statusView.setVisibility(8);
            } catch (Exception e2) {
            }
        }
    }
}
