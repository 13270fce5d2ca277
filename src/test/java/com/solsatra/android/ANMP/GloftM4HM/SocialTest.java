/*
 * Robolectric tests of the social layer as the engine drives it: MC4.InitSocials, then calls on
 * GameAPIAndroidGLSocialLib whose outcomes are checked as the engine callbacks EngineLog records.
 * setUp clears the library's static state by reflection and starts MC4 behind the installer, so
 * every test begins from a first init. heard() runs the main thread's posts, keeps only social
 * callbacks, trims the GameAPI prefix and starts a fresh record, so each assertion sees only the
 * calls made since the previous look. answer() plays back a result for the last screen started for
 * a result, and the last test aims the achievements reset URL at a local HTTP server.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.facebook.Settings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.solsatra.GLSocialLib.GameAPI.AchievementManager;
import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Social init, Play Games through the engine's calls and the REST reset of achievements. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	/**
	 * Controller of the game activity, used to pause and resume it.
	 */
	ActivityController<MC4> game;
	MC4 mc4;

	/**
	 * Writes a private static field by reflection; the null target works because only static
	 * fields are set.
	 */
	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Before
	public void setUp() throws Exception {
		// a fresh process: the social objects and the stand-in's device state start over
		set(MC4.class, "socialsInitDone", false);
		set(GameAPIAndroidGLSocialLib.class, "isInitGameAPI", false);
		set(GameAPIAndroidGLSocialLib.class, "mHelper", null);
		set(GameAPIAndroidGLSocialLib.class, "mRequestedClients", 0);
		// Each test starts with Play services available and an account signed in; tests flip these
		// to reach the failure paths.
		GooglePlayServicesUtil.sAvailability = ConnectionResult.SUCCESS;
		GoogleApiClient.sAccountSignedIn = true;
		// the game started behind the installer, as MC4Test.startGame does
		GL2JNIActivity.instance = null;
		GameInstaller.sbStarted = false;
		MC4.gamePaused = false;
		// The first resume runs with sbStarted false; setting it true and cycling pause and resume
		// gives the game a resume that sees the installer as started.
		game = Robolectric.buildActivity(MC4.class, MC4Test.launcher()).create().start().resume();
		mc4 = game.get();
		GameInstaller.sbStarted = true;
		game.pause().resume();
		// A fresh record starts here, so calls made during setup do not show up in the first
		// heard().
		EngineLog.start();
	}

	@After
	public void tearDown() throws Exception {
		// Reads the recorded calls at the end of each test; the result is not checked.
		EngineLog.calls();
	}

	/** The social library's engine calls since the last look, once the main thread ran its posts. */
	static String heard() throws Exception {
		// The library posts its engine calls to the main thread, so they exist only after the
		// looper has idled.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> social = new ArrayList<String>();
		for (String call : EngineLog.calls())
			if (call.matches("(GameAPIAndroid|PlatformAndroid|FacebookAndroid).*"))
				social.add(call.replaceFirst("^GameAPIAndroidGLSocialLib\\.nativeGameAPI", ""));
		EngineLog.start();
		// An empty string means no social call was made.
		return String.join(",", social);
	}

	/**
	 * For results that arrive from another thread, such as the REST reset: polls heard() up to 250
	 * times at 20 ms until something is heard.
	 */
	static String awaitHeard() throws Exception {
		String s = "";
		for (int i = 0; i < 250 && s.isEmpty(); i++) {
			Thread.sleep(20);
			s = heard();
		}
		return s;
	}

	/** Gives the screen MC4 last started for a result its answer, through MC4.onActivityResult. */
	int answer(int resultCode) {
		// getNextStartedActivityForResult removes the screen from the queue, so each started
		// screen is answered only once.
		ShadowActivity.IntentForResult started = shadowOf(mc4).getNextStartedActivityForResult();
		shadowOf(mc4).receiveResult(started.intent, resultCode, null);
		return started.requestCode;
	}

	@Test
	public void initSocialsCreatesTheThreeAndPublishesTheInstall() throws Exception {
		// With Play services missing, init must hide Google+ and still create all three social
		// objects.
		GooglePlayServicesUtil.sAvailability = ConnectionResult.SERVICE_MISSING;
		MC4.InitSocials();
		assertEquals("PlatformAndroid.nativeInit(),FacebookAndroidGLSocialLib.nativeInit(),"
				+ "GameAPIAndroidGLSocialLib.nativeInit()", heard());
		assertTrue(MC4.googlePlusHidden);
		assertSame(mc4, GameAPIAndroidGLSocialLib.s_instance.getGameActivity());
		// The install is published to Facebook on the resume that follows init.
		game.pause().resume();
		assertTrue(Settings.publishedInstalls.contains(mc4.getString(R.string.facebook_app_id)));
	}

	@Test
	public void signedInGameCallsReachTheEngine() throws Exception {
		MC4.InitSocials();
		heard();
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
		assertEquals("Complete()", heard());
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("Complete()", heard());
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());

		GameAPIAndroidGLSocialLib.UnlockAchievement("ach1");
		GameAPIAndroidGLSocialLib.IncrementAchievement("ach2", 3);
		GameAPIAndroidGLSocialLib.SubmitScore("board", 500);
		assertEquals("Complete(),Complete(),Complete()", heard());
		assertTrue(Games.Achievements.unlocked.contains("ach1"));
		assertEquals(Integer.valueOf(3), Games.Achievements.steps.get("ach2"));
		assertEquals(Long.valueOf(500), Games.Leaderboards.best.get("board"));
		GameAPIAndroidGLSocialLib.GetPlayerName();
		// The player's name comes back in a CompleteWithData callback.
		assertEquals("CompleteWithData(\"Player One\", 0, null)", heard());

		// friends come page by page and reach the engine once, all together
		Plus.PeopleApi.visible.clear();
		// Twelve people are listed to force more than one page.
		for (int i = 0; i < 12; i++)
			Plus.PeopleApi.visible.add(new Person("p" + i, "n" + i, null));
		GameAPIAndroidGLSocialLib.GetFriendsData(true, false, 0, 0);
		String friends = heard();
		// CompleteWithData(" is 18 characters, so substring(18) together with the cut at ", 0,
		// null leaves only the JSON array, which must hold all 12 friends.
		assertEquals(12, new JSONArray(friends.substring(18, friends.lastIndexOf("\", 0, null"))).length());
		// a friend's name is looked up by id
		assertEquals("n11", GameAPIAndroidGLSocialLib.GetGooglePlusUsernameByID("p11"));
		// a game request goes to the friends picked
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("p1,p2", "join me", null);
		shadowOf(Looper.getMainLooper()).idle();
		// The picked ids travel as a string list in the recipients extra of the started screen.
		assertEquals(Arrays.asList("p1", "p2"), shadowOf(mc4).getNextStartedActivityForResult().intent
				.getStringArrayListExtra("com.google.android.apps.plus.RECIPIENT_IDS"));

		// the achievements screen lost its connection: complete, sign out, logout
		GameAPIAndroidGLSocialLib.ShowAchievements();
		// ShowAchievements opens its screen with request code 1001; answering it with 10001 leads
		// to a completion and then a logout.
		assertEquals(1001, answer(10001));
		assertEquals("Complete(),NotifyLogout()", heard());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// the games client was back by then, and the account stays: a sign-in is silent
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("Complete()", heard());

		// Peek leaves the share screen in the queue so that answer() can still take it and cancel
		// it.
		GameAPIAndroidGLSocialLib.PostToWall("msg", "http://127.0.0.1/x", "Play", "deep");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_SEND, shadowOf(mc4).peekNextStartedActivityForResult().intent.getAction());
		assertEquals(1004, answer(Activity.RESULT_CANCELED));
		// A canceled share reports SetCanceled first, then DidNotComplete with the USER CANCELED!
		// text.
		assertEquals("SetCanceled(),DidNotComplete(\"USER CANCELED!\")", heard());

		// The argument is not used; the button is attached to the overlay layout on the main
		// thread.
		GameAPIAndroidGLSocialLib.ShowPlusOneButton("ignored");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(GameAPIAndroidGLSocialLib.sOverlayLayout, GameAPIAndroidGLSocialLib.s_instance.getPlusOneButton().getParent());
		GameAPIAndroidGLSocialLib.s_instance.getPlusOneButton().performClick();
		// A click opens a screen with request code 1005, and an OK result reports
		// DidPlusOneButton.
		assertEquals(1005, answer(Activity.RESULT_OK));
		assertEquals("DidPlusOneButton()", heard());

		// Disconnecting must also sign the account out, not only end the session.
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		assertEquals("Complete()", heard());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertFalse(GoogleApiClient.sAccountSignedIn);
	}

	@Test
	public void everySignInAttemptEndsOnce() throws Exception {
		MC4.InitSocials();
		heard();
		GoogleApiClient.sAccountSignedIn = false;
		// The account is signed out before init, so the silent sign-in at start fails.
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false);
		// the silent sign-in at start failed, yet the init request completes
		assertEquals("Complete()", heard());
		GameAPIAndroidGLSocialLib.ConnectToService();
		// Nothing is reported until the sign-in screen, request code 9001, returns its result.
		assertEquals("", heard());
		assertEquals(9001, answer(Activity.RESULT_CANCELED));
		assertEquals("DidNotComplete(\"Sign In Failed!\"),SetCanceled()", heard());
		// the player picks the account in the sign-in screen
		GameAPIAndroidGLSocialLib.ConnectToService();
		heard();
		// The account is signed in before the OK result is delivered, so the connection that
		// follows succeeds.
		GoogleApiClient.sAccountSignedIn = true;
		assertEquals(9001, answer(Activity.RESULT_OK));
		assertEquals("Complete()", heard());
		// a sign-in screen result nobody waits for ends nothing
		GameAPIAndroidGLSocialLib.s_instance.onActivityResult(9001, Activity.RESULT_OK, null);
		assertEquals("", heard());

		// without Play services the store page opens; the attempt ends when the game resumes
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		heard();
		// With Play services missing, connecting opens a screen with request code 9002 and waits;
		// the test never answers it.
		GooglePlayServicesUtil.sAvailability = ConnectionResult.SERVICE_MISSING;
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("", heard());
		assertEquals(9002, shadowOf(mc4).getNextStartedActivityForResult().requestCode);
		game.pause().resume();
		assertEquals("DidNotComplete(\"Sign In Failed!\")", heard());
	}

	@Test
	public void requestsWithNothingToAnswerStillEnd() throws Exception {
		MC4.InitSocials();
		// Signed out before init, so the friend and user requests below have no session to use.
		GoogleApiClient.sAccountSignedIn = false;
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
		heard();
		// friends asked for before any sign-in
		GameAPIAndroidGLSocialLib.GetFriendsData(true, false, 0, 0);
		GameAPIAndroidGLSocialLib.GetUserData("p1");
		assertEquals("DidNotComplete(\"Not logged in!\"),DidNotComplete(\"Not logged in!\")", heard());
		// the avatar of a player without an icon image, with the games client alone
		set(GameAPIAndroidGLSocialLib.class, "mRequestedClients", GameAPIAndroidGLSocialLib.CLIENT_GAMES);
		GoogleApiClient.sAccountSignedIn = true;
		GameAPIAndroidGLSocialLib.ConnectToService();
		heard();
		Uri icon = Games.Players.current.iconImageUri;
		// The icon is restored in finally because Games.Players.current is shared by every test.
		Games.Players.current.iconImageUri = null;
		try {
			GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		} finally {
			Games.Players.current.iconImageUri = icon;
		}
		assertEquals("DidNotComplete(\"No Avatar could be retrieved\")", heard());
	}

	@Test
	public void resetAchievementsPostsTheTokenToTheServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Arrays let the handler, which runs on the server's thread, record the method and header
		// and read the status the test sets.
		String[] seen = new String[2];
		int[] status = {200};
		server.createContext("/reset", ex -> {
			seen[0] = ex.getRequestMethod();
			seen[1] = ex.getRequestHeaders().getFirst("Authorization");
			byte[] b = "{}".getBytes("UTF-8");
			ex.sendResponseHeaders(status[0], b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		// The reset URL is a static field, so the library posts to the local server.
		AchievementManager.GAME_API_RESET_ACHIEVEMENTS = "http://127.0.0.1:" + server.getAddress().getPort() + "/reset";
		try {
			MC4.InitSocials();
			GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false);
			heard();
			GameAPIAndroidGLSocialLib.ResetAchievements();
			// The answer comes after an HTTP round trip, so the test polls with awaitHeard.
			assertEquals("CompleteWithData(\"{}\", 0, null)", awaitHeard());
			assertEquals("POST", seen[0]);
			// The bearer token is authcode- followed by the current player's id.
			assertEquals("Bearer authcode-" + Games.Players.current.getPlayerId(), seen[1]);
			status[0] = 401;
			GameAPIAndroidGLSocialLib.ResetAchievements();
			// A 401 reply ends the request with the status and the response body in the error
			// text.
			assertEquals("DidNotComplete(\"Rest Error:401 {}\")", awaitHeard());
		} finally {
			server.stop(0);
		}
	}
}
