package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

/**
 * Background work of the push package: execute() runs registerGcm() on a thread of its own.
 */
abstract class AsyncTask
{
	protected abstract Integer registerGcm();

	final Thread execute()
	{
		Thread thread = new Thread(new Runnable() {
			public void run() {
				registerGcm();
			}
		});
		thread.start();
		return thread;
	}
}
