/*
 * Drives the GLLive portal from a running MC4 activity under Robolectric, with a local HTTP server
 * answering /portal. setUp launches the game, marks the installer started, pauses and resumes it,
 * and returns the intro movie result. It then points the SD folder preference at a temp directory
 * and drains the looper. Each test calls engine entry points on GL2JNILib and MC4, then checks the
 * started intent, the web view's URL and visibility, the trophy file and popup, back handling, and
 * the stored login.
 */
package com.solsatra.android.ANMP.GloftM4HM.GLiveHTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.DataSharing;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.MyVideoView;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** GLLive portal and trophies. */
@RunWith(RobolectricTestRunner.class)
public class GLLiveTest {
	HttpServer server;
	MC4 game;
	File sd;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and the portal URL is built from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/portal", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write("<html>portal</html>".getBytes());
			ex.close();
		});
		server.start();
		GLLiveActivity.portalUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/portal";
		// Reset before the activity is built, so its launch starts with no shared instance.
		GL2JNIActivity.instance = null;
		DataSharing.init(null);
		ActivityController<MC4> c = Robolectric.buildActivity(MC4.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		GameInstaller.sbStarted = true;
		game = c.pause().resume().get();
		// the intro movie ends: the game stacks its overlay layouts
		shadowOf(game).receiveResult(new Intent(game, MyVideoView.class), -1, new Intent().putExtra("VideoDone", true));
		// A fresh temp directory becomes the SD folder, and notifyTrophyStoresItAndPopsUp reads
		// androidTrophy.dat from it.
		sd = Files.createTempDirectory("sd").toFile();
		SUtils.setPreference("SDFolder", sd.getPath(), GameInstaller.mPreferencesName);
		idle();
	}

	/**
	 * Runs all tasks queued on the main looper, so posted UI work such as dialogs and popups is
	 * done before assertions.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a button on the latest dialog, then drains the looper so the click handler's effects
	 * can be seen.
	 */
	static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void launchOpensPortalWithTrophiesAndBridge() throws Exception {
		// Trophies 0 and 3 are expected as "0,3" in the intent extra, and as 0%2C3 in the URL once
		// encoded.
		GL2JNILib.updateTrophy(0);
		GL2JNILib.updateTrophy(3);
		MC4.splashScreenFunc("friends"); // the engine answers the last text handed to it
		GL2JNILib.GLLiveLaunch(0);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(GLLiveActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("0,3", intent.getStringExtra("trophies"));
		GLLiveActivity live = Robolectric.buildActivity(GLLiveActivity.class, intent).setup().get();
		String url = shadowOf(live.webView).getLastLoadedUrl();
		assertEquals(GLLiveActivity.portalUrl + "?gginame=53028&trophies=0%2C3&goto_page=friends", url);
		// The web view stays invisible until onPageFinished reports that the load is done.
		assertEquals(View.INVISIBLE, live.webView.getVisibility());
		live.webViewClient.onPageFinished(live.webView, url);
		assertEquals(View.VISIBLE, live.webView.getVisibility());

		// the page's bridge shows the overlay; back hides it
		GLLiveActivity.GLiveJavascriptInterface bridge =
				(GLLiveActivity.GLiveJavascriptInterface) shadowOf(live.webView).getJavascriptInterface("GLIVE");
		// The panel shows the second and third arguments on two lines; the first is not part of
		// its text.
		bridge.showOverlay("news", "Hello", "pilot");
		assertTrue(live.overlay.isShowing);
		assertEquals("Hello\npilot", live.overlay.panel.getText().toString());
		// The root layout consumes back while the overlay shows: the overlay closes and its panel
		// leaves the layout, so indexOfChild gives -1.
		assertTrue(back(live));
		assertFalse(live.overlay.isShowing);
		assertEquals(-1, live.rootLayout.indexOfChild(live.overlay.panel));

		// back with nothing to close asks to leave; OK closes the portal
		live.onBackPressed();
		// The negative button leaves the portal open; only the positive one finishes it.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(live.isFinishing());
		live.onBackPressed();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(live.isFinishing());
	}

	static boolean back(GLLiveActivity live) {
		// Sends back down, then up, before the input method sees them, and returns whether the up
		// event was consumed.
		live.rootLayout.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return live.rootLayout.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void quickLoginAndLoadErrorDialog() {
		MC4.splashScreenFunc("quicklogin");
		GL2JNILib.GLLiveLaunch(0);
		GLLiveActivity live = Robolectric.buildActivity(GLLiveActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// With quicklogin as the last text, the URL gets quicklogin=1 and no goto_page. With no
		// trophies stored, the trophies parameter is empty.
		assertEquals(GLLiveActivity.portalUrl + "?gginame=53028&trophies=&quicklogin=1", GLLiveActivity.url);
		live.webViewClient.onReceivedError(live.webView, -2, "fail", GLLiveActivity.url);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The load error dialog hides its negative button, so OK is the only choice, and it
		// finishes the portal.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(live.isFinishing());
	}

	@Test
	public void notifyTrophyStoresItAndPopsUp() throws Exception {
		GL2JNILib.GLLiveNotifyTrophy(5);
		List<String> lines = Files.readAllLines(new File(sd, "androidTrophy.dat").toPath());
		assertEquals(100, lines.size());
		assertEquals("1", lines.get(5));
		assertEquals("127", lines.get(4));
		// The popup is posted, so the looper is drained before the overlay layout is searched.
		idle();
		TextView popup = find(game.getOverlayLayout(), "Trophy 5 unlocked");
		assertTrue(popup.isShown());
		// a tap opens the portal; the popup goes after 3 s
		popup.performClick();
		assertEquals(GLLiveActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Moving the looper clock forward 3000 ms runs the delayed removal that detaches the
		// popup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(popup.getParent());

		// an index out of range changes nothing
		GL2JNILib.updateTrophy(100);
		assertEquals(lines, Files.readAllLines(new File(sd, "androidTrophy.dat").toPath()));
	}

	/**
	 * Depth-first search for the first TextView whose text equals the string; returns null if the
	 * subtree has none.
	 */
	static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void welcomeBackShowsStoredNameAndLogoutForgetsPassword() {
		// Logout clears only the stored password; the username stays for the welcome-back
		// greeting.
		MC4.saveUsername("pilot");
		MC4.savePassword("secret");
		MC4.startWelcomeBack();
		idle();
		assertTrue(find(game.getWindow().getDecorView(), "Welcome back, pilot").isShown());
		MC4.setMPLogout();
		assertEquals("", MC4.getPassword());
		assertEquals("pilot", MC4.getUsername());
	}
}
