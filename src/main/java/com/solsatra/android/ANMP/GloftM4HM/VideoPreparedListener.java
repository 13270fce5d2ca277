/*
 * Mutes both audio channels as soon as the player is prepared, so the video plays silently.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final MyVideoView videoView;

	VideoPreparedListener(final MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onPrepared(final MediaPlayer mp) {
		mp.setVolume(0.0F, 0.0F);
	}
};
