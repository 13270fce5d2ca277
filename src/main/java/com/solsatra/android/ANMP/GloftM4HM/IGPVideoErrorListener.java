/*
 * Handles a playback failure in the video overlay. It closes the loading spinner if it is still
 * up, restores the web layout, drops the activity's videoView and calls the page's exitCallback.
 * The page is then in the same state as after a user close.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class IGPVideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlaybackSetup setup;
    final ProgressDialog dialog;

    IGPVideoErrorListener(VideoPlaybackSetup videoPlaybackSetup, ProgressDialog progressDialog) {
        this.setup = videoPlaybackSetup;
        this.dialog = progressDialog;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.setup.bridge.activity.isPlayingVideo = false;
        this.setup.bridge.activity.setContentView(this.setup.bridge.activity.webLayout);
        this.setup.bridge.activity.videoView = null;
        this.setup.bridge.activity.webView.loadUrl("javascript:" + this.setup.exitCallback + "()");
        // Returning true reports the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
