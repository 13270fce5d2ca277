/*
 * Any playback error stops the video, and returning true marks it handled, so the completion
 * listener is not also called.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final MyVideoView videoView;

	VideoErrorListener(final MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
		videoView.stopVideo();
		return true;
	};

};
