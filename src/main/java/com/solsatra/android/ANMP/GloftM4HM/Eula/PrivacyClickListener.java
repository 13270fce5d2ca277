/*
 * Opens the privacy page on click: builds the redirect URL for category PRIVACY with
 * EulaDialog.getLinkTo and starts an ACTION_VIEW intent from the dialog's activity.
 */
package com.solsatra.android.ANMP.GloftM4HM.Eula;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
    final EulaDialog dialog;

    PrivacyClickListener(EulaDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EulaDialog.getLinkTo("PRIVACY")));
        dialog.activity.startActivity(intent);
    }
}
