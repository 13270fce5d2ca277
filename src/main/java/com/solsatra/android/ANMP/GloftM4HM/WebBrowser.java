package com.solsatra.android.ANMP.GloftM4HM;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page given by the "url" extra in a web view; WebBrowserClient shows a spinner in the
 * language of the "language" extra while pages load. isActive is true while the browser exists.
 */
public class WebBrowser extends Activity {
	public static boolean isActive = false;
	public static int languageIndex = 0;
	public static int[] loadingMessageIds = { R.string.wb_loading_en, R.string.wb_loading_fr,
			R.string.wb_loading_de, R.string.wb_loading_it, R.string.wb_loading_sp,
			R.string.wb_loading_jp, R.string.wb_loading_kr, R.string.wb_loading_cn,
			R.string.wb_loading_br, R.string.wb_loading_ru, R.string.wb_loading_tr };
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;
		int language = getIntent().getIntExtra("language", 0);
		languageIndex = (language < 0 || language >= loadingMessageIds.length) ? 0 : language;
		this.webView = new WebView(this);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new WebBrowserClient(this));
		setContentView(this.webView);
		this.webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onDestroy() {
		isActive = false;
		super.onDestroy();
	}
}
