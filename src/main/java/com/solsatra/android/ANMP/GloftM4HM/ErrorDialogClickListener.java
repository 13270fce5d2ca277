/*
 * Exits the activity when the OK button of the load-error dialog built by IGPErrorDialogTask is
 * pressed.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final IGPErrorDialogTask task;

    ErrorDialogClickListener(IGPErrorDialogTask errorDialogTask) {
        this.task = errorDialogTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.task.client.activity.exit();
    }
}
