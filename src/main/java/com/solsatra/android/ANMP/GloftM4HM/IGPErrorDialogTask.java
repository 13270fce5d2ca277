/*
 * Runs on the UI thread after a page load error. It hides the WebView and shows a modal dialog
 * whose message and OK label are string resources chosen by the activity's languageIndex. Both
 * pressing OK and cancelling the dialog exit the activity.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class IGPErrorDialogTask implements Runnable {
    final IGPWebViewClient client;
    final WebView webView;

    IGPErrorDialogTask(IGPWebViewClient iGPWebViewClient, WebView webView) {
        this.client = iGPWebViewClient;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // The view keeps its space but the error page is not seen.
        this.webView.setVisibility(View.INVISIBLE);
        try {
            AlertDialog dialog = new AlertDialog.Builder(this.client.activity).setPositiveButton(this.client.activity.getString(this.client.activity.okLabelIds[this.client.activity.languageIndex]), new ErrorDialogClickListener(this)).setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.client.activity.getString(this.client.activity.errorMessageIds[this.client.activity.languageIndex])).create();
            // Touches outside the dialog do nothing, so the user can only press OK or back, and
            // both paths exit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
