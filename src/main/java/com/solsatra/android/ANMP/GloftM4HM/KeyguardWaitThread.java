/*
 * Background thread that spins until the lock screen stops restricting input, then posts a
 * completion task to the given activity's UI thread.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.KeyguardManager;

final class KeyguardWaitThread extends Thread {

	final IGPFreemiumActivity activity;
	
	KeyguardWaitThread(final IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		KeyguardManager myKeyguardManager = (KeyguardManager) this.activity.getSystemService("keyguard");
		// Wait until the keyguard is dismissed
		while( myKeyguardManager.inKeyguardRestrictedInputMode() );
		this.activity.runOnUiThread(new KeyguardDoneTask(this));
	}
}
