package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    final ErrorDialogTask task;

    ErrorDialogCancelListener(ErrorDialogTask errorDialogTask) {
        this.task = errorDialogTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the error dialog, for example with back, exits just as OK does.
        this.task.client.activity.exit();
    }
}
