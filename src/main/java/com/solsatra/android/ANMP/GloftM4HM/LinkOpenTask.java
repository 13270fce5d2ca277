package com.solsatra.android.ANMP.GloftM4HM;

final class LinkOpenTask implements Runnable {
    final String url;
    final SplashScreenActivity.glWebViewClient client;

    LinkOpenTask(SplashScreenActivity.glWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void run() {
        String resolved = SplashScreenActivity.GetRedirectUrl(this.url);
        // When the link resolves to no result the raw url is used. A "link:" prefix is stripped in
        // both cases.
        if (resolved == null) {
            resolved = this.url;
        }
        this.client.openUri(resolved.replace("link:", ""));
    }
}
