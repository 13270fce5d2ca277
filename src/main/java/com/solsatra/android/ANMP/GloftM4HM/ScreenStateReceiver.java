/*
 * Handles unlock, screen-on and screen-off broadcasts by updating the shared screen-active flag
 * and resuming the game and its GL view when allowed. Unlock and screen-on both run a blocking
 * foreground check and need resume to be allowed, with neither the IGP nor the browser activity
 * active. Screen-on also needs the keyguard down and the resume-on-screen-on flag set. Screen-off
 * sets that flag when its owner asks for it.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GLSurfaceView;

final class ScreenStateReceiver extends BroadcastReceiver {

	final MC4 owner;

	ScreenStateReceiver( MC4 owner ) {
		this.owner = owner;
	}

	public final void onReceive(final Context context, final Intent intent)
	{
		final String ReceivedIntentAction = intent.getAction();

		// Device screen was unlocked.
		if ("android.intent.action.USER_PRESENT".equals(ReceivedIntentAction))
		{
			// The flag is set before the foreground check, so it holds even when the resume is
			// skipped.
			MC4.screenActive = true;
			try
			{
				// Blocks this receiver until the foreground check finishes; any failure is swallowed
				// and skips the resume.
				boolean isForegroundGloft =
					new ForegroundCheck().execute(new Context[] { context }).get();
				if ((MC4.resumeAllowed) && isForegroundGloft && !IGPFreemiumActivity.isActive && !WebBrowser.isActive)
				{
					MC4.resumeGame();
					//unlocked screen -> resume game
					((GLSurfaceView) GL2JNIActivity.instance.view).resume();
				}
			}
			catch (Exception e) {}
		}
		else
		{
			if ("android.intent.action.SCREEN_ON".equals(ReceivedIntentAction))
			{
				// Screen-on is ignored entirely when htcMecha is set and configOrientation is 1.
				if ((!owner.htcMecha) || (owner.configOrientation != 1)) {

					try
					{
						boolean isForegroundGloft = new ForegroundCheck().execute(new Context[] { context }).get();
						final KeyguardManager myKM = (KeyguardManager) context.getSystemService("keyguard");
						if (!myKM.inKeyguardRestrictedInputMode())
						{
							if ((MC4.resumeAllowed) && isForegroundGloft)
							{
								if ((!IGPFreemiumActivity.isActive) && (!WebBrowser.isActive) && (owner.resumeOnScreenOn))
								{
									MC4.resumeGame();
									//resume game
									((GLSurfaceView) GL2JNIActivity.instance.view).resume();
								}
								// The screen is marked active whenever resume is allowed and the
								// app is in front, even if the inner conditions kept resume from
								// running.
								MC4.screenActive = true;
							}
						}
					}
					catch (Exception e) {}

				}
			}
			else {
				if ("android.intent.action.SCREEN_OFF".equals(ReceivedIntentAction))
				{
					MC4.screenActive = false;
					if( owner.flagResumeOnScreenOff )
					{
						owner.resumeOnScreenOn = true;
					}
				}
			}
		}
	}
}
