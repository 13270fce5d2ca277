/*
 * Closes the in-game browser when the error dialog's button is clicked; which button was pressed
 * is ignored, so every button closes it.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogTask parent;


    DialogClickListener(final ErrorDialogTask errorDialogTask) {
        parent = errorDialogTask;
    }


    public final void onClick(final DialogInterface dialogInterface, final int which) {
        InGameBrowser.close(parent.parent.browser);
    }
}
