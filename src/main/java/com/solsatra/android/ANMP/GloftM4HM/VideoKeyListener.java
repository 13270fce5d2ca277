package com.solsatra.android.ANMP.GloftM4HM;

import android.view.KeyEvent;
import android.view.View;

final class VideoKeyListener implements View.OnKeyListener {
    final VideoPlaybackSetup setup;

    VideoKeyListener(VideoPlaybackSetup videoPlaybackSetup) {
        this.setup = videoPlaybackSetup;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // On back, playback stops before the view is dropped and the page gets exitCallback. Other
        // keys pass on through the false return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setup.bridge.activity.isPlayingVideo = false;
            this.setup.bridge.activity.setContentView(this.setup.bridge.activity.webLayout);
            this.setup.bridge.activity.videoView.stopPlayback();
            this.setup.bridge.activity.videoView = null;
            this.setup.bridge.activity.webView.loadUrl("javascript:" + this.setup.exitCallback + "()");
            return true;
        }
        return false;
    }
}
