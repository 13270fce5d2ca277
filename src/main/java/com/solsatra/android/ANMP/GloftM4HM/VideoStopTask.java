/*
 * Stops playback through the shared video view instance, but only when a player exists and the
 * listener's view is not already stopped.
 */
package com.solsatra.android.ANMP.GloftM4HM;

final class VideoStopTask implements Runnable {

	final GamepadControllerListener listener;

	VideoStopTask(GamepadControllerListener listener) {
		this.listener = listener;
	}

	public final void run() {
		if ((MyVideoView.player != null) && (!listener.videoView.isStopped)) { // if the video is not stopped
			MyVideoView.instance.stopVideo();
		}
	}
}
