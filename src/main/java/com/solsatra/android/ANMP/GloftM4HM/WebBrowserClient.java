/*
 * WebViewClient for WebBrowser. It keeps one non-cancelable spinner dialog open from the start of
 * a page load until it finishes or fails. Links starting with "market" go to an external VIEW
 * intent and close the browser. All other links load in the same WebView.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebBrowserClient extends WebViewClient {
    final WebBrowser browser;
    /**
     * Null means no spinner is showing. onPageStarted creates the dialog only while this is null,
     * so redirects during one load do not stack dialogs.
     */
    public ProgressDialog progressDialog = null;

    public WebBrowserClient(WebBrowser webBrowser) {
        this.browser = webBrowser;
    }

    private void dismissProgress() {
        // The field is cleared even when dismiss throws, so the next page start can create a new
        // dialog.
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
            this.progressDialog = null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The check is a plain prefix match, so any URL beginning with "market" is handed to an
        // external app.
        if (url.startsWith("market")) {
            this.browser.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            // Finishing the activity after handing off the URL closes the browser.
            this.browser.finish();
            return true;
        }
        // Other urls load in this same WebView. Returning true, here and above, keeps the default
        // handling from loading them a second time.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        dismissProgress();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.browser);
            // Style 0 is ProgressDialog.STYLE_SPINNER.
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setMessage(this.browser.getString(WebBrowser.loadingMessageIds[WebBrowser.languageIndex], this));
            // Not cancelable, so the user cannot dismiss it with back. It closes only when the
            // page finishes or an error is reported.
            this.progressDialog.setCancelable(false);
            try {
                this.progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        dismissProgress();
    }
}
