package com.solsatra.glf;

import android.content.Context;
import android.view.OrientationEventListener;

import com.solsatra.android.ANMP.GloftM4HM.MC4;

/**
 * While the game allows orientation changes (MC4.orientationEnabled), hands the device angle to
 * the engine and, when the display rotation changes, the new rotation.
 */
final class OrientationListener extends OrientationEventListener {

	final GL2JNIActivity activity;

	OrientationListener(Context context, GL2JNIActivity activity) {
		super(context);
		this.activity = activity;
	}

	public final void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN || !MC4.orientationEnabled)
			return;
		GL2JNILib.orientationChanged(orientation);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		if (rotation != GL2JNIActivity.displayRotation) {
			GL2JNIActivity.displayRotation = rotation;
			MC4.setCurrentOrientation(rotation);
		}
	}
}
