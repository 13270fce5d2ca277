/*
 * Tests the IGP promotions activity against a local HTTP server. The server records each request
 * URI and answers .png paths with image bytes and all other paths with an empty JSON item list.
 * Each test launches through GL2JNILib.IGPLaunch from an MC4 set as GL2JNIActivity.instance, and
 * waits until the page has been told it resumed. It then drives the web view client, the page's
 * JavaScript bridge or dialog buttons. The shared instance is saved before each test and restored
 * after it.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.VideoView;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** IGP promotions: page, progress, links, error dialog, JS bridge, video overlay, rewards. */
@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumTest {
	/**
	 * Body served for any request path ending in .png, such as the close button image the video
	 * overlay asks for.
	 */
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
	GL2JNIActivity savedInstance;
	HttpServer server;
	String base;
	/**
	 * Server threads add to this list while the test thread reads it; the copy-on-write list
	 * allows that without locks.
	 */
	final List<String> hits = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.add(ex.getRequestURI().toString());
			byte[] body = ex.getRequestURI().getPath().endsWith(".png") ? PNG : "{\"status\":0,\"items\":[]}".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The URLs keep the GAMECODE and LANG placeholders, which the activity fills from the
		// launch, as launch() asserts.
		IGPFreemiumActivity.promoUrlTemplate = base + "/igp?game=GAMECODE&lg=LANG";
		IGPFreemiumActivity.rewardsUrl = base + "/rewards.php";
		savedInstance = GL2JNIActivity.instance;
		// the engine calls in from the running game
		GL2JNIActivity.instance = Robolectric.buildActivity(MC4.class).get();
	}

	@After
	public void tearDown() {
		server.stop(0);
		GL2JNIActivity.instance = savedInstance;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Last URL the web view was asked to load, including javascript: calls into the page.
	 */
	String lastUrl(IGPFreemiumActivity a) {
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	IGPFreemiumActivity launch() throws Exception {
		// Launching with 1 and "code" is expected to yield game=code and lg=FR. Creating the
		// activity is enough to load that URL.
		GL2JNILib.IGPLaunch(1, "code");
		Intent intent = shadowOf(GL2JNIActivity.instance).getNextStartedActivity();
		ActivityController<IGPFreemiumActivity> c = Robolectric.buildActivity(IGPFreemiumActivity.class, intent).create();
		IGPFreemiumActivity a = c.get();
		assertTrue(IGPFreemiumActivity.isActive);
		assertEquals(base + "/igp?game=code&lg=FR", lastUrl(a));
		c.start().resume().visible();
		// no keyguard: the page hears it resumed
		for (int i = 0; i < 500 && !"javascript:onResume()".equals(lastUrl(a)); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("javascript:onResume()", lastUrl(a));
		return a;
	}

	@Test
	public void promotionsPageLoadsWithProgressRoutesLinksAndFetchesRewards() throws Exception {
		IGPFreemiumActivity a = launch();
		// The rewards request arrives at the server asynchronously, so the test waits up to about
		// 10 s for the first hit.
		for (int i = 0; i < 500 && hits.isEmpty(); i++) {
			Thread.sleep(20);
		}
		// The query holds the launch code, the game version, the language and an hdidfv value;
		// only the prefix up to hdidfv= is compared.
		assertTrue(hits.get(0), hits.get(0).startsWith("/rewards.php?action=retrieveItems&game_code=code&game_ver=1.2.3e&lang=FR&hdidfv="));
		WebViewClient client = shadowOf(a.webView).getWebViewClient();
		// Page start shows a progress dialog with the French loading text. Page finish dismisses
		// it and asks the page for its back flag through the Android bridge.
		client.onPageStarted(a.webView, base + "/igp", null);
		idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.browser_loading_fr), shadowOf(progress).getMessage().toString());
		client.onPageFinished(a.webView, base + "/igp");
		idle();
		assertFalse(progress.isShowing());
		assertEquals("javascript:window.Android.checkBackPressed(isBackPressed)", lastUrl(a));

		// market: links open as web store URLs, the amzn: scheme becomes http: with the rest kept,
		// and link: opens the text after it unchanged.
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "market://details?id=a.b"));
		assertEquals("http://market.android.com/details?id=a.b", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "amzn://apps/android?p=a.b"));
		assertEquals("http://apps/android?p=a.b", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "link:http://site.test/x"));
		assertEquals("http://site.test/x", shadowOf(a).getNextStartedActivity().getDataString());
		// a PLAY redirect loads in place and keeps its install variant for a failed play: launch
		assertFalse(client.shouldOverrideUrlLoading(a.webView, "http://portal.example/redir/?t=bundle&ctg=PLAY"));
		assertEquals("http://portal.example/redir/?t=game&ctg=FRINSTALL&old_ctg=PLAY", a.fallbackUrl);
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "play:not.installed?x=1"));
		assertEquals("http://portal.example/redir/?t=game&ctg=FRINSTALL&old_ctg=PLAY", lastUrl(a));
		assertNull(a.fallbackUrl);
		// exit: finishes the activity and clears isActive.
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "exit:"));
		assertTrue(a.isFinishing());
		assertFalse(IGPFreemiumActivity.isActive);
	}

	@Test
	public void failedPageShowsLocalizedErrorWhoseOkCloses() throws Exception {
		IGPFreemiumActivity a = launch();
		// The error dialog uses the French strings, matching the language of the launch; its OK
		// button finishes the activity.
		shadowOf(a.webView).getWebViewClient().onReceivedError(a.webView, -2, "down", base + "/igp");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.browser_error_fr), shadowOf(dialog).getMessage().toString());
		assertEquals(text(R.string.browser_ok_fr), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertFalse(IGPFreemiumActivity.isActive);
	}

	/**
	 * The parameter list is args.length String classes, so name and count must match a public
	 * method. The annotation check fails the test before calling anything the page could not
	 * reach.
	 */
	static void call(Object bridge, String name, String... args) throws Exception {
		// as the page does: only public @JavascriptInterface methods are reachable
		Method m = bridge.getClass().getMethod(name, (Class<?>[]) java.util.Collections.nCopies(args.length, String.class).toArray(new Class<?>[0]));
		assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
		m.invoke(bridge, (Object[]) args);
	}

	@Test
	public void pageBridgeSetsBackFlagAndPlaysVideoOverPage() throws Exception {
		IGPFreemiumActivity a = launch();
		Object bridge = shadowOf(a.webView).getJavascriptInterface("Android");
		// With the flag "true", back stays in the activity; with "false", at the end, back
		// finishes it.
		call(bridge, "checkBackPressed", "true");
		a.onBackPressed();
		assertFalse(a.isFinishing());

		// Arguments are the video URL, the names of the completion and close callbacks, and the
		// close button image URL; the video plays inside videoLayout.
		call(bridge, "showVideoOverlay", base + "/promo.mp4", "done", "quit", base + "/close.png");
		idle();
		assertTrue(a.isPlayingVideo);
		VideoView video = a.videoView;
		assertEquals(a.videoLayout, video.getParent());
		assertEquals("/promo.mp4", shadowOf(video).getVideoURIString().substring(base.length()));
		// Completion stops playback and calls the completion callback on the page, here
		// javascript:done().
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertFalse(a.isPlayingVideo);
		assertEquals("javascript:done()", lastUrl(a));

		// again, closed with its button
		call(bridge, "showVideoOverlay", base + "/promo.mp4", "done", "quit", base + "/close.png");
		idle();
		// Child 1 of videoLayout is the close button. A down and up touch on it stops playback,
		// restores webLayout as the first content child and calls quit() on the page.
		View close = a.videoLayout.getChildAt(1);
		assertTrue(close instanceof ImageButton);
		long t = SystemClock.uptimeMillis();
		close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(a.isPlayingVideo);
		assertEquals(a.webLayout, ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("javascript:quit()", lastUrl(a));

		call(bridge, "checkBackPressed", "false");
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
