/*
 * Chrome client that returns true from onConsoleMessage, which marks every page console message as
 * handled so it is not passed on to the default logging.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentChromeClient extends WebChromeClient {
    final IGPFreemiumActivity activity;

    SilentChromeClient(IGPFreemiumActivity iGPFreemiumActivity) {
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
