/*
 * Exits the activity when the load-error dialog built by IGPErrorDialogTask is cancelled, for
 * example with the back key.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    final IGPErrorDialogTask task;

    ErrorDialogCancelListener(IGPErrorDialogTask errorDialogTask) {
        this.task = errorDialogTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.task.client.activity.exit();
    }
}
