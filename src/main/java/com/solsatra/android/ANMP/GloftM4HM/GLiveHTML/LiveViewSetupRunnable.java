/*
 * Builds, or rebuilds, the activity's web view and loading layer, then starts the page load. Any
 * previous web view is first removed from the root layout and destroyed. A new LiveWebView then
 * gets the activity's shared web view client, a JavaScript bridge and a LiveChromeClient, has
 * caching turned off, and is added at full size. A transparent loading layer holding an image is
 * stacked above it and shown only when a joystick input device is found. Last comes the static
 * URL.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.graphics.Color;
import android.os.Build;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftM4HM.R;

final class LiveViewSetupRunnable implements Runnable
{
	final GLLiveActivity activity;
	
	LiveViewSetupRunnable(GLLiveActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		if(activity.webView != null)
		{
			try
			{
				// A failed removal is ignored, so teardown still goes on to destroy the old view
				// even if it was already detached.
				activity.rootLayout.removeView(activity.webView);
			}
			catch(Exception ignored)
			{
			}
			activity.webView.destroy();
			activity.webView = null;
			// Asks for the destroyed view's memory to be collected before a new one is allocated.
			System.gc();
		}
		activity.webView = new LiveWebView(activity, activity);
		activity.webView.setVerticalScrollBarEnabled(false);
		activity.webView.setHorizontalScrollBarEnabled(false);
		activity.webView.setFocusable(true);
		activity.webView.setWebViewClient(activity.webViewClient);
		// Page scripts reach a new GLiveJavascriptInterface under the global name GLIVE; it is
		// callable only because JavaScript is enabled below.
		activity.webView.addJavascriptInterface(activity.new GLiveJavascriptInterface(), "GLIVE");
		activity.webView.setWebChromeClient(new LiveChromeClient(this));
		activity.webView.setBackgroundResource(R.drawable.glivebg);
		// Starts invisible, and nothing in this method makes it visible.
		activity.webView.setVisibility(View.INVISIBLE);
		activity.webView.getSettings().setJavaScriptEnabled(true);
		activity.webView.getSettings().setSavePassword(false);
		activity.webView.getSettings().setAppCacheEnabled(false);
		activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Wide viewport and overview mode fit the page to the view's width; both are set only from
		// KitKat onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.webView.getSettings().setUseWideViewPort(true);
			activity.webView.getSettings().setLoadWithOverviewMode(true);
		}
		
		// The cache is cleared as well, so neither the no-cache setting nor this call lets an
		// earlier copy of the page be reused.
		activity.webView.clearCache(true);
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		activity.rootLayout.addView(activity.webView, layoutParams);
		activity.loadingLayout = new AbsoluteLayout(activity);
		activity.loadingLayout.setBackgroundColor(Color.TRANSPARENT);
		// Sized 100 pixels beyond the screen in each direction, and added after the web view so
		// that it draws on top of it.
		activity.rootLayout.addView(activity.loadingLayout, GLLiveActivity.screenWidth+100, GLLiveActivity.screenHeight+100);
		activity.loadingImage = new ImageView(activity);
		activity.loadingImage.setImageResource(R.drawable.glive_loading);
		// The image's top-left corner sits at the centre of the screen; for example, a 1280x720
		// screen puts it at (640, 360).
		final AbsoluteLayout.LayoutParams imageParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, GLLiveActivity.screenWidth/2, GLLiveActivity.screenHeight/2);
		activity.loadingLayout.addView(activity.loadingImage, imageParams);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.loadingSource = GLLiveActivity.findBySource(InputDevice.SOURCE_JOYSTICK);
		// The loading layer stays gone unless findBySource returns a joystick device.
		if(activity.loadingSource != null)
		{
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
		activity.webView.loadUrl(GLLiveActivity.url);
		// The client is told about the load only after loadUrl has issued it.
		activity.webViewClient.onLoadRequested();
	}
}
