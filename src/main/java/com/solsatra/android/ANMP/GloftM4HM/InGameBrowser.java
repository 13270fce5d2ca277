package com.solsatra.android.ANMP.GloftM4HM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.glf.GL2JNIActivity;

/**
 * In-game browser showing the customer-care page (base URL set by the engine, plus the info the
 * game hands over). The gamepad's sticks move a floating cursor over the page; the status view
 * (holding the cursor) shows while a joystick is connected.
 */
public class InGameBrowser extends Activity {

	public static String customerCareInfo = "";
	/** Base of the customer-care page; the engine sets it through MC4.setBaseUrl. */
	public static String baseUrl = "https://portal.example/customercare/";
	public static int language = 0;
	public static boolean isRunning = false;

	ProgressDialog progressDialog;
	final int[] buttonTextIds = IGPFreemiumActivity.okLabelIds;
	final int[] errorTextIds = IGPFreemiumActivity.errorMessageIds;
	final int[] loadingTextIds = IGPFreemiumActivity.loadingMessageIds;

	/** Name of the connected joystick, null while there is none. */
	String pendingStatus;
	View statusView;
	float axisX, axisY, axisZ, axisRZ;
	View floatingView;
	/** Left stick moves the cursor by speed, the right stick adds extraSpeed. */
	float speedX, speedY, extraSpeedX, extraSpeedY;
	int areaWidth, areaHeight;
	KeyAwareWebView webView;

	public static void SetBaseUrl(String url) {
		baseUrl = url;
	}

	/** Opens the browser on the customer-care page, in the language of the last filled URL. */
	public static void showCustomerCare() {
		language = (MC4.languageIndex < 0 || MC4.languageIndex >= MC4.languageCodes.length) ? 0 : MC4.languageIndex;
		GL2JNIActivity.instance.startActivity(new Intent(GL2JNIActivity.instance, InGameBrowser.class));
	}

	/** Name of the first input device with the given source (e.g. joystick), or null. */
	static String fetchStatus(InGameBrowser browser, int source) {
		InputManager inputManager = (InputManager) browser.getSystemService("input");
		for (int id : inputManager.getInputDeviceIds()) {
			InputDevice device = inputManager.getInputDevice(id);
			if (device != null && (device.getSources() & source) == source) {
				return device.getName();
			}
		}
		return null;
	}

	static void hideProgress(InGameBrowser browser) {
		browser.runOnUiThread(new ProgressDismisser(browser));
	}

	static void showProgress(InGameBrowser browser) {
		browser.runOnUiThread(new ProgressShower(browser, browser.getString(browser.loadingTextIds[language])));
	}

	static void close(InGameBrowser browser) {
		isRunning = false;
		hideProgress(browser);
		browser.finish();
	}

	static void openMarket(InGameBrowser browser, String url) {
		IGPFreemiumActivity.openMarket(browser, url);
	}

	static void openAmazon(InGameBrowser browser, String url) {
		IGPFreemiumActivity.openAmazon(browser, url);
	}

	static void openSkt(InGameBrowser browser, String url) {
		IGPFreemiumActivity.openLink(browser, url);
	}

	static void openLink(InGameBrowser browser, String url) {
		IGPFreemiumActivity.openLink(browser, url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		areaWidth = getResources().getDisplayMetrics().widthPixels;
		areaHeight = getResources().getDisplayMetrics().heightPixels;
		RelativeLayout layout = new RelativeLayout(this);
		webView = new KeyAwareWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InGameBrowserWebClient(this));
		layout.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
		FrameLayout status = new FrameLayout(this);
		status.setVisibility(View.GONE);
		floatingView = new ImageView(this);
		((ImageView) floatingView).setImageResource(R.drawable.browser_cursor);
		status.addView(floatingView, new FrameLayout.LayoutParams(-2, -2));
		statusView = status;
		layout.addView(status, new RelativeLayout.LayoutParams(-1, -1));
		setContentView(layout);
		floatingView.setX(areaWidth / 2);
		floatingView.setY(areaHeight / 2);
		webView.loadUrl(baseUrl + customerCareInfo);
		isRunning = true;
		new StatusPollThread(this).start();
		new TiltWatcherThread(this).start();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && event.getAction() == MotionEvent.ACTION_MOVE) {
			axisX = event.getAxisValue(MotionEvent.AXIS_X);
			axisY = event.getAxisValue(MotionEvent.AXIS_Y);
			axisZ = event.getAxisValue(MotionEvent.AXIS_Z);
			axisRZ = event.getAxisValue(MotionEvent.AXIS_RZ);
			speedX = axisX;
			speedY = axisY;
			extraSpeedX = axisZ;
			extraSpeedY = axisRZ;
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	/** Gamepad keys that KeyAwareWebView forwards: A presses the page under the cursor, B closes. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
			return touchAtCursor(MotionEvent.ACTION_DOWN);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
			return touchAtCursor(MotionEvent.ACTION_UP);
		if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			close(this);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	boolean touchAtCursor(int action) {
		long now = SystemClock.uptimeMillis();
		MotionEvent touch = MotionEvent.obtain(now, now, action,
				floatingView.getX() + floatingView.getWidth() / 2, floatingView.getY() + floatingView.getHeight() / 2, 0);
		webView.dispatchTouchEvent(touch);
		touch.recycle();
		return true;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		super.onDestroy();
	}
}
