package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftM4HM.R;

/**
 * Shows a spinner while the portal loads, shows the page once it has loaded, and the error
 * dialog when it can't be loaded.
 */
final class LiveWebViewClient extends WebViewClient
{
	final GLLiveActivity activity;
	ProgressBar spinner;

	LiveWebViewClient(GLLiveActivity activity)
	{
		this.activity = activity;
	}

	/** Called once the setup runnable has asked the web view to load the portal. */
	void onLoadRequested()
	{
		if (spinner == null)
		{
			spinner = new ProgressBar(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			activity.rootLayout.addView(spinner, params);
		}
		spinner.setVisibility(View.VISIBLE);
	}

	public void onPageFinished(WebView view, String url)
	{
		if (spinner != null)
		{
			spinner.setVisibility(View.GONE);
		}
		view.setVisibility(View.VISIBLE);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (spinner != null)
		{
			spinner.setVisibility(View.GONE);
		}
		activity.showDialog(R.string.gllive_error, false);
	}
}
