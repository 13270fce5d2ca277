/*
 * Starts playback once the video is prepared. It first closes the loading spinner created by
 * VideoPlaybackSetup, so no playback begins while the spinner is still showing.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class IGPVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlaybackSetup setup;
    final ProgressDialog dialog;

    IGPVideoPreparedListener(VideoPlaybackSetup videoPlaybackSetup, ProgressDialog progressDialog) {
        this.setup = videoPlaybackSetup;
        this.dialog = progressDialog;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // This reads the activity's current videoView, which is the same view this listener was
        // attached to.
        this.setup.bridge.activity.videoView.start();
    }
}
