/*
 * Drives the in-game browser's WebView. Page start and page finish show and hide the progress
 * dialog, and a load error posts an ErrorDialogTask to the UI thread. Each navigation is routed by
 * its URL. Custom schemes and store or Amazon addresses go to InGameBrowser helpers, MC4 or the
 * package manager and return true, while ordinary pages return false so the WebView loads them
 * itself.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InGameBrowserWebClient extends WebViewClient {

    final InGameBrowser browser;


    InGameBrowserWebClient(final InGameBrowser inGameBrowser) {
        browser = inGameBrowser;
    }


    public final void onPageFinished(final WebView view, final String url) {
        InGameBrowser.hideProgress(browser);
    }


    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        InGameBrowser.showProgress(browser);
    }


    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        browser.runOnUiThread(new ErrorDialogTask(this, view));
    }


    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Only defers to the base WebViewClient, which cancels the load on a certificate error.
        super.onReceivedSslError(view, handler, error);
    }


    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean flag = true;
        // The first matching test wins, so the later contains checks apply only to URLs that no
        // earlier prefix test caught.
        if (url.startsWith("play:")) {
            try {
                // Example: play:com.game.app?ref=1 gives the package name com.game.app; if no such
                // app is installed the launch intent is null and the resulting exception is
                // swallowed.
                final Intent launchIntentForPackage = browser.getPackageManager().getLaunchIntentForPackage(url.replace("play:", "").split("[?]")[0]);
                launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                browser.startActivity(launchIntentForPackage);
            }
            catch (Exception ignored) {}
        }
        else if (url.startsWith("goto:")) {
            MC4.splashScreenFunc(url.replace("goto:", ""));
        }
        else if (url.equals("exit:") || url.equals("unavailable:")) {
            InGameBrowser.close(browser);
        }
        else if (url.startsWith("market://")) {
            InGameBrowser.openMarket(browser, url);
        }
        else if (url.startsWith("amzn://")) {
            InGameBrowser.openAmazon(browser, url);
        }
        else if (url.contains("www.amazon.com")) {
            InGameBrowser.openAmazon(browser, url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
        }
        else if (url.startsWith("skt:")) {
            InGameBrowser.openSkt(browser, url.replaceAll("skt:", ""));
        }
        else if (url.startsWith("link:")) {
            final String link = url.replaceAll("link:", "");
            if (link.contains("www.amazon.com")) {
                InGameBrowser.openAmazon(browser, link.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
            }
            else {
                InGameBrowser.openLink(browser, link);
            }
        }
        else if (url.contains("promo.example/redir/")) {
            if (url.contains("type=SKTMARKET")) {
                // The cleaned redirect is loaded into the same view by hand, so true is returned
                // to stop the original load.
                String redir = url.replaceAll("&pp=1", "");
                view.loadUrl(redir);
            }
            else {
                flag = false;
            }
        }
        else {
            flag = false;
        }
        return flag;
    }
}
