/*
 * Forwards the payload of a push broadcast to native code: the string under "get_broadcast_push"
 * is passed on as is, or null when the intent lacks that extra.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PushReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		SimplifiedAndroidUtils.nativeSendPNData(intent.getStringExtra("get_broadcast_push"));
	}
}
