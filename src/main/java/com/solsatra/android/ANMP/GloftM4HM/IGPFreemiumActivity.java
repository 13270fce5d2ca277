/*
 * onCreate reads the language index and game code from the launching intent, nests the web view
 * inside two layouts, loads the promotions page built from promoUrlTemplate and starts the rewards
 * fetch on a new thread. The static helpers open store and plain links, load images and run GET
 * requests for the screen's collaborators. isActive is shared by every instance: onCreate sets it,
 * and exit and onDestroy clear it. onPause records any playing video and pauses the web view;
 * onResume leaves the resuming to a separate thread.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Promotions screen: shows the promotions page for the game code and language the engine passes to
 * IGPLaunch, routes its links (IGPWebViewClient), lets the page play videos over it (JsBridge,
 * "Android") and fetches the player's rewards.
 */
public class IGPFreemiumActivity extends Activity implements FreemiumCallback {

	public static boolean isActive = false;
	/**
	 * Indexed by languageIndex; this order must match the three id arrays below, so index 4 is SP
	 * and picks browser_ok_sp.
	 */
	public static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU", "TR" };
	/** Promotions page; runs and tests may point it elsewhere. */
	public static String promoUrlTemplate = "https://portal.example/redir/ingamepromotion.php?from=FROM&game=GAMECODE&lg=LANG&country=COUNTRY&d=DEVICE&f=FIRMWARE&game_ver=VERSION&os=android";
	/** Rewards service that RewardsFetchTask queries. */
	public static String rewardsUrl = "https://portal.example/redir/rewards.php";

	ProgressDialog progressDialog;
	String fallbackUrl;
	static final int[] okLabelIds = { R.string.browser_ok_en, R.string.browser_ok_fr, R.string.browser_ok_de, R.string.browser_ok_it, R.string.browser_ok_sp, R.string.browser_ok_jp, R.string.browser_ok_kr, R.string.browser_ok_cn, R.string.browser_ok_br, R.string.browser_ok_ru, R.string.browser_ok_tr };
	static final int[] errorMessageIds = { R.string.browser_error_en, R.string.browser_error_fr, R.string.browser_error_de, R.string.browser_error_it, R.string.browser_error_sp, R.string.browser_error_jp, R.string.browser_error_kr, R.string.browser_error_cn, R.string.browser_error_br, R.string.browser_error_ru, R.string.browser_error_tr };
	static final int[] loadingMessageIds = { R.string.browser_loading_en, R.string.browser_loading_fr, R.string.browser_loading_de, R.string.browser_loading_it, R.string.browser_loading_sp, R.string.browser_loading_jp, R.string.browser_loading_kr, R.string.browser_loading_cn, R.string.browser_loading_br, R.string.browser_loading_ru, R.string.browser_loading_tr };
	int languageIndex = 0;
	String gameCode;
	/** Set by the page (checkBackPressed): back then steps back in the page instead of leaving. */
	boolean isBackPressed = false;
	boolean isPlayingVideo = false;
	RelativeLayout videoLayout;
	VideoView videoView;
	RelativeLayout webLayout;
	RelativeLayout mainLayout;
	IGPKeyAwareWebView webView;
	/** The video that was playing when the screen paused; resumed once the keyguard is gone. */
	boolean playerActive = false;
	VideoView player;

	/**
	 * Posts to the UI thread, so the progress helpers can be called from background threads.
	 */
	static void hideProgress(IGPFreemiumActivity activity) {
		activity.runOnUiThread(new ProgressDismissTask(activity));
	}

	static void showProgress(IGPFreemiumActivity activity) {
		activity.runOnUiThread(new ProgressShowTask(activity, activity.getString(activity.loadingMessageIds[activity.languageIndex])));
	}

	static void openMarket(Activity activity, String url) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
			intent = new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/" + url.replace("market://", "")));
		}
		activity.startActivity(intent);
	}

	static void openAmazon(Activity activity, String url) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
			intent = new Intent("android.intent.action.VIEW", Uri.parse(url.replace("amzn://", "http://")));
		}
		activity.startActivity(intent);
	}

	static void openSkt(IGPFreemiumActivity activity, String url) {
		openLink(activity, url);
	}

	static void openLink(Activity activity, String url) {
		try {
			// Any failure to start the viewer, such as no app for the link, is ignored.
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		} catch (Exception e) {}
	}

	/** The image at the given URL, null when it can't be read. */
	static Bitmap loadBitmap(IGPFreemiumActivity activity, String name) {
		try {
			InputStream in = new URL(name).openStream();
			try {
				// decodeStream gives null for data that is not an image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Body of a GET on url, null on any failure. */
	static String getHttpResponse(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Read in the platform's default charset; lines are joined without their breaks, so a
			// two-line body a and b comes back as ab.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder buffer = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			return buffer.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	final void exit() {
		// The flag is cleared and the progress dialog dismissed before the views are removed and
		// the activity finishes.
		isActive = false;
		hideProgress(this);
		runOnUiThread(new ViewRemover(this));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;
		languageIndex = getIntent().getIntExtra("language", 0);
		// An index past the last language falls back to 0, which is EN.
		if (languageIndex >= languageCodes.length) {
			languageIndex = 0;
		}
		gameCode = getIntent().getStringExtra("gamecode");
		webLayout = new RelativeLayout(this);
		mainLayout = new RelativeLayout(this);
		// -1 is MATCH_PARENT in both directions.
		webLayout.addView(mainLayout, new RelativeLayout.LayoutParams(-1, -1));
		webView = new IGPKeyAwareWebView(this, this);
		// Colour 0 is fully transparent, so the layouts behind the page show through.
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new IGPWebViewClient(this));
		webView.setWebChromeClient(new SilentChromeClient(this));
		webView.addJavascriptInterface(new JsBridge(this, this, webLayout), "Android");
		mainLayout.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
		setContentView(webLayout);
		// Placeholders are replaced in turn and all spaces are stripped, so gameCode ABCD with
		// language 1 gives game=ABCD&lg=FR, and a model name with a space loses the space; a
		// missing game code is sent as null.
		webView.loadUrl(promoUrlTemplate.replace("FROM", "M4HM").replace("GAMECODE", "" + gameCode).replace("LANG", languageCodes[languageIndex]).replace("COUNTRY", Locale.getDefault().getCountry()).replace("DEVICE", Build.MANUFACTURER + "_" + Build.MODEL).replace("FIRMWARE", Build.VERSION.RELEASE).replace("VERSION", "1.2.3").replaceAll(" ", ""));
		new Thread(new RewardsFetchTask(gameCode, languageIndex, this)).start();
	}

	@Override
	public void onBackPressed() {
		// isBackPressed is set from the page, so the page decides whether back navigates or
		// leaves.
		if (isBackPressed) {
			webView.goBack();
		} else {
			exit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Records whether a video was playing and keeps the view that was playing it for the later
		// resume.
		playerActive = isPlayingVideo && videoView != null;
		player = videoView;
		if (playerActive) {
			player.suspend();
		}
		if (webView != null) {
			webView.onPause();
			// pauseTimers pauses JavaScript timers for every web view in the process, not just
			// this one.
			webView.pauseTimers();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page and a paused video resume once the keyguard is gone.
		new KeyguardWaitThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// Cleared here too, for an activity that ends without going through exit.
		isActive = false;
		super.onDestroy();
	}

	public void onExit() {
		// The FreemiumCallback exit takes the same path as a back press with no page history.
		exit();
	}

	// The rewards task reports nothing back; playing and repeating have nothing to do here.
	public void playCallback() {
	}

	public void repeatCallback() {
	}
}
