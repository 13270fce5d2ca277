/*
 * Chrome client that LiveViewSetupRunnable attaches to the live web view; it keeps a reference to
 * that runnable and returns true from onConsoleMessage for every message, whatever its text.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class LiveChromeClient extends WebChromeClient
{
	final LiveViewSetupRunnable setup;
	
	LiveChromeClient(LiveViewSetupRunnable setup)
	{
		this.setup = setup;
	}
	
	// All console messages are swallowed.
	public final boolean onConsoleMessage(final ConsoleMessage consoleMessage)
	{
		final String message = consoleMessage.message();
		if(message.contains("insecure content"))
		{
			return true;
		}
		return true;
	}
}
