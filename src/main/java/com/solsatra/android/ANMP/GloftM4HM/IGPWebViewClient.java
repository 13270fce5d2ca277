/*
 * WebViewClient for the freemium page. It shows the activity's progress dialog while a page loads
 * and hides it when the load finishes. After each load it asks the page to report its
 * isBackPressed value through JsBridge. A load error shows the exit dialog. Link clicks are routed
 * by prefix to app launch, exit, store, SKT or browser handlers.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IGPWebViewClient extends WebViewClient {
    final IGPFreemiumActivity activity;

    IGPWebViewClient(IGPFreemiumActivity iGPFreemiumActivity) {
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        IGPFreemiumActivity.hideProgress(this.activity);
        // The page passes isBackPressed back to JsBridge.checkBackPressed, which stores it in the
        // activity.
        webView.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The dialog task is posted with runOnUiThread because it changes views and shows a
        // dialog.
        this.activity.runOnUiThread(new IGPErrorDialogTask(this, webView));
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Certificate errors are left to the default WebViewClient handling.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The method returns true for every branch except the redirect branch without the
        // SKTMARKET marker, so only that URL is loaded by the WebView itself.
        boolean handled = true;
        if (url.startsWith("play:")) {
            try {
                // Example: "play:pkg.name?x=1" becomes "pkg.name?x=1", and the split on '?' leaves
                // the package name "pkg.name" in split[0].
                String[] split = url.replace("play:", "").split("[?]");
                Intent launchIntentForPackage = this.activity.getPackageManager().getLaunchIntentForPackage(split[0]);
                launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                this.activity.startActivity(launchIntentForPackage);
            } catch (Exception e) {
                if (this.activity.fallbackUrl != null) {
                    webView.loadUrl(this.activity.fallbackUrl);
                    this.activity.fallbackUrl = null;
                }
            }
        } else if (url.equals("exit:") || url.equals("unavailable:")) {
            this.activity.exit();
        } else if (url.startsWith("market://")) {
            IGPFreemiumActivity.openMarket(this.activity, url);
        } else if (url.startsWith("amzn://")) {
            IGPFreemiumActivity.openAmazon(this.activity, url);
        } else if (url.contains("www.amazon.com")) {
            IGPFreemiumActivity.openAmazon(this.activity, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
        } else if (url.startsWith("skt:")) {
            IGPFreemiumActivity.openSkt(this.activity, url.replaceAll("skt:", ""));
        } else if (url.startsWith("link:")) {
            // After "link:" is stripped, a store address still goes to openAmazon and anything
            // else goes to openLink.
            url = url.replaceAll("link:", "");
            if (url.contains("www.amazon.com")) {
                IGPFreemiumActivity.openAmazon(this.activity, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
            } else {
                IGPFreemiumActivity.openLink(this.activity, url);
            }
        } else if (url.contains("portal.example/redir/")) {
            if (url.contains("ctg=PLAY")) {
                // The fallback is the same redirect rewritten to ask for an install, and the play:
                // branch loads it if the launch fails.
                this.activity.fallbackUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
            }
            if (url.contains("type=SKTMARKET") && url.contains("&pp=1")) {
                if (url.contains("ctg=PLAY")) {
                    // This runs only when ctg=PLAY was found just above, so fallbackUrl was set on
                    // this call.
                    this.activity.fallbackUrl = this.activity.fallbackUrl.replaceAll("&pp=1", "");
                }
                webView.loadUrl(url.replaceAll("&pp=1", ""));
            } else {
                // The redirect loads normally in this WebView.
                handled = false;
            }
        } else {
            IGPFreemiumActivity.openLink(this.activity, url);
        }
        return handled;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        IGPFreemiumActivity.showProgress(this.activity);
    }
}
