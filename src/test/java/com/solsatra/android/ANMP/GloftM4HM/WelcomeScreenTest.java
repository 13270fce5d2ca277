/*
 * Runs the welcome screen and the in-game browser against an HTTP server on a loopback port, under
 * Robolectric. setUp points SplashScreenActivity's static URL templates at that server and
 * registers a temporary folder as the SDFolder preference. It also puts a fresh MC4 instance in
 * MC4.activity and GL2JNIActivity.instance. tearDown stops the server, clears the static running
 * flags and puts back the earlier instance. Tests call the static engine entry points, poll the
 * application's started-activity queue with nextStarted, and open any started screen with open to
 * inspect its WebView. All of this shared state is static, so each test depends on setUp having
 * reset it.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Welcome screen and browser launch against a local page server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {
	HttpServer server;
	String base;
	/**
	 * Temporary folder registered as SDFolder; the downloaded welcome page is expected under
	 * sd/welcome.
	 */
	File sd;
	/**
	 * Whatever MC4.activity held before setUp, restored in tearDown so later tests see the same
	 * static references.
	 */
	MC4 savedGame;

	/**
	 * Writes the body as UTF-8 with the given status and then closes the exchange. An empty body
	 * is declared with length -1, which HttpServer sends as no body at all; that is how the 404
	 * and 302 answers go out. Any other body declares its exact byte count.
	 */
	static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
		byte[] b = body.getBytes("UTF-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The page has a relative image and a goto: link, so the download test can check that the
		// image is fetched and relinked while the link is left alone.
		server.createContext("/splash", ex -> reply(ex, 200,
				"<html><body><img src=\"img/logo.png\"><a href=\"goto:x\">go</a></body></html>"));
		server.createContext("/img/logo.png", ex -> reply(ex, 200, "PNGDATA"));
		server.createContext("/missing", ex -> reply(ex, 404, ""));
		// the redirect service: with pp=1 it answers the target in the body, else by Location
		server.createContext("/redir/", ex -> {
			// Every request sent here carries a query string. The browser test expects base/page,
			// so that path must add pp=1; the welcome-link test expects target.test/offer, so that
			// path must not.
			if (ex.getRequestURI().getQuery().contains("pp=1")) {
				reply(ex, 200, base + "/page");
			} else {
				ex.getResponseHeaders().add("Location", "http://target.test/offer");
				reply(ex, 302, "");
			}
		});
		server.start();
		// FROM, LANG and DEVICE are placeholders filled in by the splash code; the failed-download
		// test replaces this template with one that has only FROM.
		SplashScreenActivity.splashUrlTemplate = base + "/splash?from=FROM&lg=LANG&d=DEVICE";
		// The tests expect URLs starting with this prefix to be resolved through the redirect
		// service; base/other, which lacks it, loads in place.
		SplashScreenActivity.redirectPrefix = base + "/redir/?from";
		ShadowEnvironment.setExternalStorageState("mounted");
		sd = Files.createTempDirectory("sd").toFile();
		// the running game the engine calls from
		savedGame = MC4.activity;
		// Built but never created, because only the instance is needed for the static references
		// set below.
		MC4 game = Robolectric.buildActivity(MC4.class).get();
		MC4.activity = game;
		GL2JNIActivity.instance = game;
		MC4.loadLib();
		SUtils.setContext(game);
		SUtils.setPreference("SDFolder", sd.getPath(), GameInstaller.mPreferencesName);
		// Cleared so the download test can wait for it to turn true; the failure test sets it true
		// itself and waits for it to turn false.
		SplashScreenActivity.cacheReady = false;
	}

	@After
	public void tearDown() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
		// These flags are static and outlive the test instance, so they are reset here for the
		// next test.
		WebBrowser.isActive = false;
		SplashScreenActivity.running = false;
		MC4.activity = savedGame;
		GL2JNIActivity.instance = savedGame;
	}

	/**
	 * Every 20 ms until millis have passed, idles the main looper so posted work runs, then
	 * returns the next intent passed to startActivity. Returns null on timeout. Real sleeps are
	 * needed because the code under test works on other threads.
	 */
	static Intent nextStarted(long millis) throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent i = app.getNextStartedActivity();
			if (i != null) {
				return i;
			}
		}
		return null;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Taking the activity through create, start and resume makes onCreate build its WebView
		// and load its first URL before the test reads them.
		return Robolectric.buildActivity(cls, intent).create().start().resume().get();
	}

	@Test
	public void engineDownloadsThenStartsTheCachedWelcome() throws Exception {
		// The download runs off the test thread. The loop waits up to 1000 × 20 ms = 20 s for
		// cacheReady, then goes on anyway, so the file reads below fail if it never arrived.
		MC4.downloadWelcomeScreen(0);
		for (int i = 0; i < 1000 && !SplashScreenActivity.cacheReady; i++) {
			Thread.sleep(20);
		}
		File page = new File(sd, "welcome/welcome.html");
		String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
		// The image src must be rewritten to res0_logo.png, the file saved beside the page, while
		// the goto: href stays as it was.
		assertTrue(html, html.contains("src=\"res0_logo.png\"") && html.contains("href=\"goto:x\""));
		assertEquals("PNGDATA", new String(Files.readAllBytes(new File(sd, "welcome/res0_logo.png").toPath())));

		MC4.startWelcomeScreen(0);
		Intent intent = nextStarted(5000);
		assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
		SplashScreenActivity splash = open(SplashScreenActivity.class, intent);
		assertEquals("file://" + page.getPath(), shadowOf(splash.webView).getLastLoadedUrl());
		assertTrue(SplashScreenActivity.running);

		// cacheAndStart: saved, then opened in one go
		page.delete();
		// With the cached page deleted, cacheAndStart must write it again before starting the
		// screen and mark the intent wasCached.
		SplashScreenActivity.cacheAndStart(0);
		intent = nextStarted(5000);
		assertTrue(intent.getBooleanExtra("wasCached", false) && page.exists());
	}

	@Test
	public void failedDownloadLeavesNothingToStart() throws Exception {
		// /missing answers 404 with no body, so the download fails.
		SplashScreenActivity.splashUrlTemplate = base + "/missing?from=FROM";
		// Preset to true so the loop below can see the failed download clear it, waiting at most
		// 20 s.
		SplashScreenActivity.cacheReady = true;
		MC4.downloadWelcomeScreen(0);
		for (int i = 0; i < 1000 && SplashScreenActivity.cacheReady; i++) {
			Thread.sleep(20);
		}
		MC4.startWelcomeScreen(0);
		// A 300 ms window is enough, because nothing should start at all.
		assertEquals(null, nextStarted(300));
		// cacheAndStart still opens the live page
		SplashScreenActivity.cacheAndStart(0);
		Intent intent = nextStarted(5000);
		// With no filePath extra, the screen falls back to the live page; its URL is expected to
		// begin base/missing?data=.
		assertFalse(intent.hasExtra("filePath"));
		SplashScreenActivity splash = open(SplashScreenActivity.class, intent);
		assertTrue(shadowOf(splash.webView).getLastLoadedUrl().startsWith(base + "/missing?data="));
	}

	/**
	 * Opens a splash screen directly with language 0 and no cached file, so the tests can reach
	 * its WebViewClient.
	 */
	SplashScreenActivity splash() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
		intent.putExtra("language", 0);
		return open(SplashScreenActivity.class, intent);
	}

	static WebViewClient client(SplashScreenActivity splash) {
		return shadowOf(splash.webView).getWebViewClient();
	}

	@Test
	public void welcomeLinksDoWhatTheClientSays() throws Exception {
		SplashScreenActivity s = splash();
		EngineLog.start();
		client(s).shouldOverrideUrlLoading(s.webView, "goto:x");
		// EngineLog records engine calls made after start(); goto:x must produce exactly one, with
		// x as its argument.
		assertEquals("[MC4.splashScreenFunc(\"x\")]", EngineLog.calls().toString());
		assertTrue(s.isFinishing());

		s = splash();
		client(s).shouldOverrideUrlLoading(s.webView, "exit:");
		assertTrue(s.isFinishing());

		s = splash();
		client(s).shouldOverrideUrlLoading(s.webView, "link:http://site.test/a");
		// The link: prefix is stripped, and the rest becomes the data of the started intent.
		assertEquals("http://site.test/a", nextStarted(100).getDataString());

		s = splash();
		client(s).shouldOverrideUrlLoading(s.webView, "market://details?id=z");
		assertEquals("http://market.android.com/details?id=z", nextStarted(100).getDataString());
		assertTrue(s.isFinishing());

		s = splash();
		client(s).shouldOverrideUrlLoading(s.webView, base + "/redir/?from=M4HM&ctg=GAME");
		// This URL has the redirect prefix, so the screen asks the server and opens the 302
		// Location target; the 5 s wait allows for that HTTP round trip.
		assertEquals("http://target.test/offer", nextStarted(5000).getDataString());

		// other pages load in place
		s = splash();
		client(s).shouldOverrideUrlLoading(s.webView, base + "/other");
		assertEquals(base + "/other", shadowOf(s.webView).getLastLoadedUrl());
		assertFalse(s.isFinishing());

		// a failed load closes the screen when the page finishes; so does back
		client(s).onReceivedError(s.webView, -2, "fail", base + "/other");
		client(s).onPageFinished(s.webView, base + "/other");
		assertTrue(s.isFinishing());
		s = splash();
		s.onBackPressed();
		// Back both closes the screen and clears the static running flag.
		assertTrue(s.isFinishing() && !SplashScreenActivity.running);
	}

	@Test
	public void browserLaunchOpensTheRedirectTargetInWebBrowser() throws Exception {
		// With arguments 1, 0, the redirect URL must open in WebBrowser, which loads base/page,
		// the body answer given to requests with pp=1.
		GL2JNILib.BrowserLaunch(base + "/redir/?from=M4HM&ctg=X", 1, 0);
		Intent intent = nextStarted(5000);
		assertEquals(WebBrowser.class.getName(), intent.getComponent().getClassName());
		WebBrowser browser = open(WebBrowser.class, intent);
		assertEquals(base + "/page", shadowOf(browser.webView).getLastLoadedUrl());
		assertTrue(WebBrowser.isActive);
		WebViewClient client = shadowOf(browser.webView).getWebViewClient();
		client.onPageStarted(browser.webView, base + "/page", null);
		// onPageStarted shows a ProgressDialog with the message "Chargement...", and
		// onPageFinished dismisses it.
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Chargement...", shadowOf(spinner).getMessage().toString());
		client.onPageFinished(browser.webView, base + "/page");
		assertFalse(spinner.isShowing());
		// store links leave the browser
		client.shouldOverrideUrlLoading(browser.webView, "market://details?id=z");
		assertEquals("market://details?id=z", nextStarted(100).getDataString());
		assertTrue(browser.isFinishing());
	}

	@Test
	public void browserLaunchSendsStoreAndDirectLinksToView() throws Exception {
		// With arguments 0, 0, a store link is rewritten as the welcome screen does it; with 0, 1,
		// a plain URL becomes an ACTION_VIEW intent left as it is.
		GL2JNILib.BrowserLaunch("market://details?id=z", 0, 0);
		assertEquals("http://market.android.com/details?id=z", nextStarted(5000).getDataString());
		GL2JNILib.BrowserLaunch(base + "/page?x=1", 0, 1);
		Intent intent = nextStarted(5000);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(base + "/page?x=1", intent.getDataString());
	}
}
