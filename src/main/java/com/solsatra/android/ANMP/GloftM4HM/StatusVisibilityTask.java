/*
 * UI-thread task that shows the browser's statusView when the poll thread left a non-null
 * pendingStatus and hides it otherwise.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.View;

final class StatusVisibilityTask implements Runnable {
    final StatusPollThread pollThread;

    StatusVisibilityTask(StatusPollThread statusPollThread) {
        this.pollThread = statusPollThread;
    }

    @Override
    public final void run() {
        // statusView is shown while a status is pending and gone otherwise. View errors are
        // ignored.
        if (this.pollThread.browser.pendingStatus != null) {
            if (this.pollThread.browser.statusView != null) {
                try {
                    this.pollThread.browser.statusView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        } else if (this.pollThread.browser.statusView != null) {
            try {
                // GONE also removes the view's space from the layout, unlike INVISIBLE.
                this.pollThread.browser.statusView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }
}
