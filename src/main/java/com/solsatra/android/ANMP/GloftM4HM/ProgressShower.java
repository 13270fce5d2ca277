/*
 * Replaces the browser's progress dialog with a new, cancelable one that shows the given message;
 * any exception is swallowed.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;

final class ProgressShower implements Runnable {

    final InGameBrowser browser;
    final String message;


    ProgressShower(final InGameBrowser inGameBrowser, final String msg) {
        browser = inGameBrowser;
        message = msg;
    }


    public final void run() {
        try {
            // Any previous dialog is cleared before the field is overwritten.
            InGameBrowser.hideProgress(browser);
            browser.progressDialog = ProgressDialog.show(browser, null, message);
            browser.progressDialog.setCancelable(true);
        }
        catch(Exception ex){}
    }
}
