/*
 * Closes the in-game browser when the error dialog is cancelled, reaching the browser through the
 * dialog task's web client.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ErrorDialogTask parent;


    DialogCancelListener(final ErrorDialogTask errorDialogTask) {
        parent = errorDialogTask;
    }


    public final void onCancel(final DialogInterface dialogInterface) {
        InGameBrowser.close(parent.parent.browser);
    }
}
