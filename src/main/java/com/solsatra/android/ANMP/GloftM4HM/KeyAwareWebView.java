/*
 * A WebView that copies D-pad and gamepad key events to the InGameBrowser's key handlers before
 * the input method sees them.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyAwareWebView extends WebView {

    final InGameBrowser browser;

    public KeyAwareWebView(final InGameBrowser inGameBrowser, final Context context) {
        super(context);
        browser = inGameBrowser;
    }


    // forwards navigation and gamepad keys to the browser activity before the IME sees them
    public final boolean dispatchKeyEventPreIme(final KeyEvent keyEvent) {
        // These are the platform KeyEvent codes: 19 to 22 are the D-pad directions, 96, 97, 99 and
        // 100 are buttons A, B, X and Y, 102 and 103 are L1 and R1, and 108 and 109 are Start and
        // Select.
        switch (keyEvent.getKeyCode()) {
            case 19:
            case 20:
            case 21:
            case 22:
            case 96:
            case 97:
            case 99:
            case 100:
            case 102:
            case 103:
            case 108:
            case 109: {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    browser.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                }
                else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    browser.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                }
                break;
            }
        }
        // The browser's return values are ignored, so the WebView still receives every key.
        return super.dispatchKeyEventPreIme(keyEvent);
    }
}
