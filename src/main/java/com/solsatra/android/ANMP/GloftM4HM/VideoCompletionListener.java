/*
 * When the media player reaches the end, playback ends through the same stopVideo path a click
 * uses.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final MyVideoView videoView;

	VideoCompletionListener(final MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onCompletion(final MediaPlayer mp) {
		videoView.stopVideo();
	}

};
