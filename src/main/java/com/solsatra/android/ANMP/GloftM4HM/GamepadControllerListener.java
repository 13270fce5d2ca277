/*
 * Receives input from an external game controller while a video plays. Only key code 96 has an
 * effect: it posts a task that stops the video. Motion and state events are read without being
 * acted on.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

final class GamepadControllerListener implements ControllerListener {

	final MyVideoView videoView;

	GamepadControllerListener(MyVideoView videoView) {
		this.videoView = videoView;
	}

	public final void onKeyEvent(final KeyEvent event) {
		final int keyCode = event.getKeyCode();
		final int action = event.getAction(); // it can be DOWN or UP
		switch (keyCode) {
		case 99:
			break;
		case 98:
			break;
		case 96:
			// The stop is posted through runOnUiThread rather than called directly, and the task
			// checks again that the video is not already stopped.
			videoView.runOnUiThread( new VideoStopTask(this) );
			break;
		}
	}

	public final void onMotionEvent(MotionEvent motionEvent) {
		final float x = motionEvent.getAxisValue(MotionEvent.AXIS_X);
		final float y = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
		final float z = motionEvent.getAxisValue(MotionEvent.AXIS_Z);
		final float rz = motionEvent.getAxisValue(MotionEvent.AXIS_RZ);
	}

	public final void onStateEvent(StateEvent stateEvent) {
		switch (stateEvent.getState()) {
		case StateEvent.STATE_CONNECTION:
			stateEvent.getAction();
			break;
		}
	}
}
