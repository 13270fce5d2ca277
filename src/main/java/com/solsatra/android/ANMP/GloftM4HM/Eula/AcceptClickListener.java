package com.solsatra.android.ANMP.GloftM4HM.Eula;

import android.view.View;

/**
 * The accept button: tells the listener the EULA was accepted, then closes the dialog.
 */
final class AcceptClickListener implements View.OnClickListener {
    final EulaDialog dialog;

    AcceptClickListener(EulaDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.listener.onAccept();
        dialog.dismiss();
    }
}
