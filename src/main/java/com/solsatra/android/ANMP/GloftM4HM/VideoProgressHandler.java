/*
 * While progress tracking is on and playback state is 1, this re-posts an empty message to the
 * view's progress handler every 100 ms, looping until either condition changes.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.os.Handler;
import android.os.Message;

final class VideoProgressHandler extends Handler {

	final MyVideoView videoView;

	VideoProgressHandler(final MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if ((this.videoView.trackProgress) && (this.videoView.playbackState == 1)) {
			this.videoView.progressHandler.sendEmptyMessageDelayed(0, 100L);
		}
	};
}
