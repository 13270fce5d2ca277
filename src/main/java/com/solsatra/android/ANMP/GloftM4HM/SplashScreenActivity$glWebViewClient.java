package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SplashScreenActivity$glWebViewClient extends WebViewClient
{
    final SplashScreenActivity activity;
    boolean errorOccurred = false;
    volatile boolean loading = true;
    
    private SplashScreenActivity$glWebViewClient(final SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }
    
    SplashScreenActivity$glWebViewClient(final SplashScreenActivity activity, final byte ignored) {
        this(activity);
    }
    
    public final void openUri(final String url) {
        if (url != null && url.length() > 0) {
            try {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.activity.startActivity(intent);
            }
            catch (Exception ignored) {}
        }
    }
    
    @Override
    public void onPageFinished(final WebView webView, final String url) {
        if (this.errorOccurred) {
            this.activity.closeActivity();
        }
        this.errorOccurred = false;
        this.loading = false;
    }
    
    @Override
    public void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
        new Thread(new PageStartTask(this)).start();
    }
    
    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        this.errorOccurred = true;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        if (url.startsWith("play:")) {
            this.activity.launchPackage(url.replace("play:", "").split("[?]")[0]);
            this.activity.closeActivity();
        }
        else if (url.startsWith("link:")) {
            openUri(url.replace("link:", ""));
            this.activity.closeActivity();
        }
        else if (url.startsWith("exit:")) {
            this.activity.closeActivity();
        }
        else if (url.startsWith("goto:")) {
            try {
                MC4.splashScreenFunc(url.replace("goto:", ""));
            }
            catch (Exception ignored) {}
            this.activity.closeActivity();
        }
        else {
            if (!url.startsWith(SplashScreenActivity.splashClickPrefix)) {
                if (url.startsWith("market://")) {
                    SplashScreenActivity.access$100(this.activity, url);
                    this.activity.closeActivity();
                    return true;
                }
                if (url.startsWith("amzn://")) {
                    SplashScreenActivity.access$200(this.activity, url);
                    this.activity.closeActivity();
                    return true;
                }
                if (url.startsWith(SplashScreenActivity.redirectPrefix) && url.indexOf("ctg=PLAY") == -1) {
                    new Thread(new LinkOpenTask(this, url)).start();
                    this.activity.closeActivity();
                    return true;
                }
                if (url.startsWith("vnd.youtube:")) {
                    SplashScreenActivity.access$400(this.activity, url);
                    this.activity.closeActivity();
                    return true;
                }
            }
            webView.loadUrl(url);
        }
        return true;
    }
}
