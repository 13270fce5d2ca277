package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * The portal's web view: back first steps back through the page history.
 */
final class LiveWebView extends WebView
{
	final GLLiveActivity activity;

	LiveWebView(GLLiveActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack())
		{
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
