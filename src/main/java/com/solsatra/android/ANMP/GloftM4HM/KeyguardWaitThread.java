package com.solsatra.android.ANMP.GloftM4HM;

import android.app.KeyguardManager;

/**
 * Waits on a background thread until the keyguard is gone, then posts the follow-up to the UI
 * thread.
 */
final class KeyguardWaitThread extends Thread {

	final IGPFreemiumActivity Activity;
	
	KeyguardWaitThread(final IGPFreemiumActivity Activity) {
		this.Activity = Activity;
	}

	public final void run() {
		KeyguardManager myKeyguardManager = (KeyguardManager) this.Activity.getSystemService("keyguard");
		// Wait until the keyguard is dismissed
		while( myKeyguardManager.inKeyguardRestrictedInputMode() );
		this.Activity.runOnUiThread(new KeyguardDoneTask(this));
	}
}
