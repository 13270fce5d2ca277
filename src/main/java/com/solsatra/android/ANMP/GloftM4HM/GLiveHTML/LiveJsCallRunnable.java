/*
 * Holds the tag, data and extra strings from a JavaScript interface call, and when run hands all
 * three unchanged to the owning activity's overlay.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

final class LiveJsCallRunnable implements Runnable
{
	final GLLiveActivity.GLiveJavascriptInterface jsInterface;

	final String tag;
	final String data;
	final String extra;
	
	LiveJsCallRunnable(GLLiveActivity.GLiveJavascriptInterface jsInterface, String tag, String data, String extra)
	{
		this.jsInterface = jsInterface;
		
		this.tag = tag;
		this.data = data;
		this.extra = extra;
	}
	
  	public final void run()
	{
		// The activity is reached through the interface's activity field.
		this.jsInterface.activity.overlay.show(this.tag, this.data, this.extra);
	}
	
}
