/*
 * Ends an in-app video when playback completes. It closes the loading dialog if it is still up,
 * puts the activity back on its web layout, and calls the page's JavaScript function named by the
 * setup's completionCallback.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class IGPVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlaybackSetup setup;
    final ProgressDialog dialog;

    IGPVideoCompletionListener(VideoPlaybackSetup videoPlaybackSetup, ProgressDialog progressDialog) {
        this.setup = videoPlaybackSetup;
        this.dialog = progressDialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The prepared listener may already have dismissed the dialog, so it is dismissed only
        // while it is still showing.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // This is the normal end of playback, so the page hears completionCallback rather than
        // exitCallback.
        this.setup.bridge.activity.isPlayingVideo = false;
        this.setup.bridge.activity.setContentView(this.setup.bridge.activity.webLayout);
        this.setup.bridge.activity.webView.loadUrl("javascript:" + this.setup.completionCallback + "()");
    }
}
