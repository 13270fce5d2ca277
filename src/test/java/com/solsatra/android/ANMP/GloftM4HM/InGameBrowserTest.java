/*
 * Tests the in-game browser that MC4.generateHitCustomerCare opens from an MC4 set as
 * GL2JNIActivity.instance. open() sets the language and base URL, checks the started intent and
 * builds the browser. The tests then drive the web view client, the error dialog, gamepad keys and
 * joystick motion. The local server has no handlers and only provides a bound port for the base
 * URL. EngineLog captures what a goto: link hands to the engine, and tearDown clears the static
 * isRunning flag and restores the saved instance.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import com.solsatra.glf.GL2JNIActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** In-game browser: customer-care page, links, error dialog, gamepad status and cursor. */
@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
	GL2JNIActivity savedInstance;
	HttpServer server;
	String base;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/cc/";
		savedInstance = GL2JNIActivity.instance;
		// the engine calls in from the running game
		GL2JNIActivity.instance = Robolectric.buildActivity(MC4.class).get();
		MC4.loadLib();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// isRunning is static, so it is reset here in case a test leaves a browser running.
		InGameBrowser.isRunning = false;
		GL2JNIActivity.instance = savedInstance;
	}

	/**
	 * Index 0 gives the English strings and 1 the French ones, as the tests assert. The
	 * customer-care URL is the base with "info" added after "?q=".
	 */
	InGameBrowser open(int language) {
		MC4.languageIndex = language;
		MC4.setBaseUrl(base + "?q=");
		MC4.generateHitCustomerCare("", "info");
		Intent intent = shadowOf(GL2JNIActivity.instance).getNextStartedActivity();
		assertEquals(InGameBrowser.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls the condition while the browser's threads post to the main looper, for up to 10 s. */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		// Asserting again after the loop makes a timeout fail the test rather than pass on
		// silently.
		assertTrue(condition.getAsBoolean());
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void customerCareShowsPageWithProgressAndRoutesLinks() throws Exception {
		InGameBrowser browser = open(0);
		assertEquals(base + "?q=info", shadowOf(browser.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(browser.webView).getWebViewClient();
		// Page start shows a progress dialog with the English loading text, and page finish
		// dismisses it.
		client.onPageStarted(browser.webView, base, null);
		idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(text(R.string.browser_loading_en), shadowOf(progress).getMessage().toString());
		client.onPageFinished(browser.webView, base);
		idle();
		assertFalse(progress.isShowing());

		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "market://details?id=a.b"));
		// no store app: the market link falls back to the web store
		assertEquals("http://market.android.com/details?id=a.b", shadowOf(browser).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "link:http://help.test/faq"));
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://help.test/faq", view.getDataString());
		// Logging starts just before the goto: link, so only its engine call is captured: the page
		// name goes to MC4.splashScreenFunc.
		EngineLog.start();
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "goto:shop"));
		assertEquals("[MC4.splashScreenFunc(\"shop\")]", EngineLog.calls().toString());
		// An ordinary URL is not overridden and loads in the web view, so the browser stays open;
		// exit: finishes it and clears isRunning.
		assertFalse(client.shouldOverrideUrlLoading(browser.webView, base + "next"));
		assertFalse(browser.isFinishing());
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "exit:"));
		assertTrue(browser.isFinishing());
		assertFalse(InGameBrowser.isRunning);
	}

	@Test
	public void failedPageShowsLocalizedErrorWhoseButtonCloses() {
		InGameBrowser browser = open(1);
		// With language 1 the dialog is in French. The web view is hidden: visibility 4 is
		// View.INVISIBLE.
		shadowOf(browser.webView).getWebViewClient().onReceivedError(browser.webView, -2, "down", base);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.browser_error_fr), shadowOf(dialog).getMessage().toString());
		assertEquals(text(R.string.browser_ok_fr), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(4, browser.webView.getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void gamepadAPressesThePageAtTheCursorAndBCloses() throws Exception {
		InGameBrowser browser = open(0);
		java.util.List<String> touches = new java.util.ArrayList<>();
		// Records each touch the web view receives as action@x,y, so the synthesized press can be
		// compared as text.
		browser.webView.setOnTouchListener((v, e) -> touches.add(e.getActionMasked() + "@" + e.getX() + "," + e.getY()));
		browser.statusView.setVisibility(0); // as with a joystick connected: the cursor shows
		idle();
		// Cursor at (120, 80): the press lands at 120+12=132 and 80+12=92, as ACTION_DOWN (0) then
		// ACTION_UP (1).
		browser.floatingView.setX(120);
		browser.floatingView.setY(80);
		browser.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		browser.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		// the touch lands on the centre of the 24 px cursor circle
		assertEquals("[0@132.0,92.0, 1@132.0,92.0]", touches.toString());
		assertFalse(browser.isFinishing());
		// Button B finishes the browser and clears isRunning.
		browser.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		browser.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B));
		assertTrue(browser.isFinishing());
		assertFalse(InGameBrowser.isRunning);
	}

	@Test
	public void joystickShowsStatusAndTiltMovesCursorWithinArea() throws Exception {
		// A fake device with joystick source and id 7, registered before open so the browser finds
		// it; the tilt event below gives the same device id.
		InputDevice pad = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("pad");
		ReflectionHelpers.setField(pad, "mSources", InputDevice.SOURCE_JOYSTICK);
		ReflectionHelpers.setField(pad, "mId", 7);
		InputManager im = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
		shadowOf(im).addInputDevice(pad);
		InGameBrowser browser = open(0);
		// The status view appears asynchronously, and pendingStatus holds the device name.
		await(() -> browser.statusView.getVisibility() == 0);
		assertEquals("pad", browser.pendingStatus);

		float x0 = browser.floatingView.getX();
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, 1f);
		MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
		// ACTION_MOVE from device 7 with AXIS_X at 1, fully right, and no Y value.
		MotionEvent tilt = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {props},
				new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0);
		assertTrue(browser.onGenericMotionEvent(tilt));
		// held right: the cursor moves right and stops with half of it still inside the area
		float edge = browser.areaWidth - browser.floatingView.getWidth() / 2;
		await(() -> browser.floatingView.getX() == edge);
		assertTrue(edge > x0);
		// Another 100 ms with the looper drained shows that the cursor stays at the edge instead
		// of moving on.
		Thread.sleep(100);
		idle();
		assertEquals(edge, browser.floatingView.getX(), 0.01);
		// With no Y tilt, the cursor stays at half the area height.
		assertEquals(browser.areaHeight / 2, browser.floatingView.getY(), 0.01);
	}
}
