/*
 * Connects the page's JavaScript to the activity. The page calls it to report its back-press state
 * and to open a full-screen video overlay. The actual view work is posted to the UI thread as a
 * VideoPlaybackSetup.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

final class JsBridge {
    final IGPFreemiumActivity activity;
    Context context;
    ViewGroup container;

    JsBridge(IGPFreemiumActivity iGPFreemiumActivity, Context context, ViewGroup viewGroup) {
        this.activity = iGPFreemiumActivity;
        this.context = context;
        this.container = viewGroup;
    }

    @JavascriptInterface
    public void checkBackPressed(String value) {
        if (value != null && value.equals("true")) {
            this.activity.isBackPressed = true;
        } else {
            this.activity.isBackPressed = false;
        }
    }

    @JavascriptInterface
    public void showVideoOverlay(String videoUrl, String completionCallback, String exitCallback, String closeImage) {
        // A call that arrives while a video is already playing is ignored. Passing this check only
        // starts the setup, because isPlayingVideo is set later, when VideoPlaybackSetup runs.
        if (!this.activity.isPlayingVideo) {
            Bitmap closeBitmap = IGPFreemiumActivity.loadBitmap(this.activity, closeImage);
            this.activity.runOnUiThread(new VideoPlaybackSetup(this, videoUrl, exitCallback, completionCallback, closeBitmap));
        }
    }
}
