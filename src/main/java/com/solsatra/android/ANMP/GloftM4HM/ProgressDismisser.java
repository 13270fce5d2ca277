/*
 * Dismisses the browser's progress dialog if there is one and always clears the field, swallowing
 * any exception from the dismissal.
 */
package com.solsatra.android.ANMP.GloftM4HM;

final class ProgressDismisser implements Runnable {

    final InGameBrowser browser;


    ProgressDismisser(final InGameBrowser inGameBrowser) {
        browser = inGameBrowser;
    }


    public final void run() {
        try {
            if (browser.progressDialog != null) {
                browser.progressDialog.dismiss();
            }
            browser.progressDialog = null;
            // Only a hint to collect the released dialog.
            System.gc();
        }
        catch(Exception ex){}
    }
}
