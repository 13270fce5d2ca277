package com.solsatra.glf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.solsatra.android.ANMP.GloftM4HM.MC4;

/**
 * Hands accelerometer and gyroscope readings to the engine. While the engine calibrates the
 * gyroscope (GL2JNILib.setCalibratingGyro), readings widen the per-axis rest ranges instead; after
 * calibrationMs the calibration ends and the engine is told. Gyroscope values inside the rest
 * ranges are sent as 0.
 */
final class SensorListener implements SensorEventListener {

	static final long calibrationMs = 2000L;

	final GL2JNIActivity activity;

	SensorListener(GL2JNIActivity activity) {
		this.activity = activity;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			GL2JNILib.accelerometerEvent(x, y, z);
			return;
		}
		if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE)
			return;
		activity.gyroTimestamp = event.timestamp;
		if (GL2JNILib.isCalibratingGyro()) {
			GL2JNIActivity.gyroXMin = Math.min(GL2JNIActivity.gyroXMin, x);
			GL2JNIActivity.gyroXMax = Math.max(GL2JNIActivity.gyroXMax, x);
			GL2JNIActivity.gyroYMin = Math.min(GL2JNIActivity.gyroYMin, y);
			GL2JNIActivity.gyroYMax = Math.max(GL2JNIActivity.gyroYMax, y);
			GL2JNIActivity.gyroZMin = Math.min(GL2JNIActivity.gyroZMin, z);
			GL2JNIActivity.gyroZMax = Math.max(GL2JNIActivity.gyroZMax, z);
			if (System.currentTimeMillis() - GL2JNILib.getGyroCalibrationStartTime() >= calibrationMs) {
				GL2JNILib.setCalibratingGyro(false);
				MC4.nativeExitGyroCalibration();
			}
			return;
		}
		if (x >= GL2JNIActivity.gyroXMin && x <= GL2JNIActivity.gyroXMax) x = 0.0F;
		if (y >= GL2JNIActivity.gyroYMin && y <= GL2JNIActivity.gyroYMax) y = 0.0F;
		if (z >= GL2JNIActivity.gyroZMin && z <= GL2JNIActivity.gyroZMax) z = 0.0F;
		GL2JNILib.gyroscopeEvent(x, y, z);
	}
}
