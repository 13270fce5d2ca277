package com.solsatra.glf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the engine when the system reports a low battery.
 */
final class BatteryReceiver extends BroadcastReceiver {

	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction()))
			GL2JNILib.lowBattery();
	}
}
