/*
 * WebView subclass that sends a fixed set of key codes to the activity before the input method
 * sees them. Every other key follows the normal WebView dispatch.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class IGPKeyAwareWebView extends WebView {
    final IGPFreemiumActivity activity;

    public IGPKeyAwareWebView(IGPFreemiumActivity iGPFreemiumActivity, Context context) {
        super(context);
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        // The check runs before the IME, so a soft keyboard or focused input field cannot consume
        // these keys first.
        switch (keyEvent.getKeyCode()) {
            // Gamepad buttons are forwarded to the activity
            case 96:
            case 97:
            case 99:
            case 100:
            case 102:
            case 103:
            case 108:
            case 109:
                // Down and up events are forwarded separately, so the activity sees the same key
                // pairs it would get without the WebView.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    this.activity.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                    return true;
                } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    this.activity.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                    return true;
                }
            default:
                return super.dispatchKeyEventPreIme(keyEvent);
        }
    }
}
