/*
 * A WebChromeClient bound to a splash screen activity whose only override suppresses console
 * messages coming from the page.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SplashWebChromeClient extends WebChromeClient {

    final SplashScreenActivity activity;

    SplashWebChromeClient(final SplashScreenActivity splashActivity) {
        super();
        this.activity = splashActivity;
    }

    // Swallow all console output from the page.
    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consolemessage) {
        // Returning true marks the message as handled, so the WebView does not log it itself.
        return true;
    }
}
