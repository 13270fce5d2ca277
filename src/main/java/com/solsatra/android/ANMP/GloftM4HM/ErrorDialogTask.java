/*
 * Runs on the UI thread after a page load error: it hides the web view and shows an alert that a
 * touch outside cannot dismiss, and whose button or cancellation closes the browser.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class ErrorDialogTask implements Runnable {

    final InGameBrowserWebClient parent;

    final WebView view;


    ErrorDialogTask(final InGameBrowserWebClient inGameBrowserWebClient, final WebView webView) {
        parent = inGameBrowserWebClient;
        view = webView;
    }


    public final void run() {
        view.setVisibility(View.INVISIBLE);
        try {
            // The button and message texts come from the browser's two id arrays, both indexed by
            // the shared language value, so that index must be valid for both arrays.
            final AlertDialog dialog = new AlertDialog.Builder(parent.browser).setPositiveButton(parent.browser.getString(parent.browser.buttonTextIds[InGameBrowser.language]), new DialogClickListener(this)).setOnCancelListener(new DialogCancelListener(this)).setMessage(parent.browser.getString(parent.browser.errorTextIds[InGameBrowser.language])).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }catch(Exception ex){}
    }
}
