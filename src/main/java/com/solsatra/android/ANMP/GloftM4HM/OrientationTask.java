package com.solsatra.android.ANMP.GloftM4HM;

import android.content.pm.ActivityInfo;
import android.os.Build;

final class OrientationTask implements Runnable {

	final MyVideoView videoView;

	OrientationTask(final MyVideoView videoView) {
		this.videoView = videoView;
	}

	// enable SensorRotation if needed
	public final void run() {
		// Sensor landscape only when the screen is not locked, the device is not Kindle and
		// orientation is enabled; otherwise orientation is left as is.
		if( MC4.IsScreenLock() == 0 && !MC4.isKindleDevice() && MC4.orientationEnabled ) {
			// SENSOR_LANDSCAPE needs SDK 9; older devices get fixed landscape.
			if (Build.VERSION.SDK_INT >= 9)
				videoView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else
				videoView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
