/*
 * Any click on the view this is attached to ends playback through the video view's stopVideo.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.view.View;

// stops the video when clicked
final class VideoClickListener implements View.OnClickListener {
	final MyVideoView videoView;

	VideoClickListener(final MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onClick(final View v) {
		videoView.stopVideo();
	}
}
