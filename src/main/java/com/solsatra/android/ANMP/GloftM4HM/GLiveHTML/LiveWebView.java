/*
 * Subclasses WebView without overriding anything; construction just passes the context to WebView.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.content.Context;
import android.webkit.WebView;

/**
 * The portal's web view.
 */
final class LiveWebView extends WebView
{
	LiveWebView(GLLiveActivity activity, Context context)
	{
		super(context);
	}
}
