package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.facebook.Settings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Social init (J35), Play Games through the engine's calls (J33) and the REST reset (J34). */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	ActivityController<MC4> game;
	MC4 mc4;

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
		GameAPIAndroidGLSocialLib.mHelper = null;
		GameAPIAndroidGLSocialLib.mRequestedClients = 0;
		GooglePlayServicesUtil.sAvailability = ConnectionResult.SUCCESS;
		GoogleApiClient.sAccountSignedIn = true;
		game = Robolectric.buildActivity(MC4.class).setup();
		mc4 = game.get();
		EngineCalls.calls.clear();
	}

	/** The engine's calls since the last look, after the main thread has run what it was handed. */
	static String heard() {
		shadowOf(Looper.getMainLooper()).idle();
		String s = String.join(",", EngineCalls.calls);
		EngineCalls.calls.clear();
		return s;
	}

	/** Gives the screen MC4 last started for a result its answer, through MC4.onActivityResult. */
	int answer(int resultCode) {
		ShadowActivity.IntentForResult started = shadowOf(mc4).getNextStartedActivityForResult();
		shadowOf(mc4).receiveResult(started.intent, resultCode, null);
		return started.requestCode;
	}

	@Test
	public void initSocialsCreatesTheThreeAndPublishesTheInstall() {
		GooglePlayServicesUtil.sAvailability = ConnectionResult.SERVICE_MISSING;
		MC4.InitSocials();
		assertEquals("init:Platform,init:Facebook,init:GameAPI", heard());
		assertTrue(MC4.googlePlusHidden);
		assertSame(mc4, GameAPIAndroidGLSocialLib.s_instance.getGameActivity());
		game.pause().resume();
		assertTrue(Settings.publishedInstalls.contains(mc4.getString(com.solsatra.android.ANMP.GloftM4HM.R.string.facebook_app_id)));
	}

	@Test
	public void signedInGameCallsReachTheEngine() {
		MC4.InitSocials();
		heard();
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
		assertEquals("complete", heard());
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("complete", heard());
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());

		GameAPIAndroidGLSocialLib.UnlockAchievement("ach1");
		GameAPIAndroidGLSocialLib.IncrementAchievement("ach2", 3);
		GameAPIAndroidGLSocialLib.SubmitScore("board", 500);
		GameAPIAndroidGLSocialLib.GetPlayerName();
		assertEquals("complete,complete,complete,data:Player One", heard());
		assertTrue(Games.Achievements.unlocked.contains("ach1"));
		assertEquals(Integer.valueOf(3), Games.Achievements.steps.get("ach2"));
		assertEquals(Long.valueOf(500), Games.Leaderboards.best.get("board"));

		// the achievements screen lost its connection: complete, sign out, logout
		GameAPIAndroidGLSocialLib.ShowAchievements();
		assertEquals(1001, answer(10001));
		assertEquals("complete,complete,logout", heard());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// the games client was back by then, and the account stays: a sign-in is silent
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("complete", heard());

		GameAPIAndroidGLSocialLib.PostToWall("msg", "http://127.0.0.1/x", "Play", "deep");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_SEND, shadowOf(mc4).peekNextStartedActivityForResult().intent.getAction());
		assertEquals(1004, answer(Activity.RESULT_CANCELED));
		assertEquals("canceled,failed:USER CANCELED!", heard());

		GameAPIAndroidGLSocialLib.ShowPlusOneButton("ignored");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(GameAPIAndroidGLSocialLib.sFrameLayout, GameAPIAndroidGLSocialLib.mPlusOneButton.getParent());
		GameAPIAndroidGLSocialLib.mPlusOneButton.performClick();
		assertEquals(1005, answer(Activity.RESULT_OK));
		assertEquals("plusone", heard());

		GameAPIAndroidGLSocialLib.DisconnectFromService();
		assertEquals("complete", heard());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		assertFalse(GoogleApiClient.sAccountSignedIn);
	}

	@Test
	public void everySignInAttemptEndsOnce() {
		MC4.InitSocials();
		GoogleApiClient.sAccountSignedIn = false;
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false);
		// the silent sign-in at start failed, yet the init request completes
		assertEquals("complete", heard());
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("", heard());
		assertEquals(9001, answer(Activity.RESULT_CANCELED));
		assertEquals("failed:Sign In Failed!,canceled", heard());
		// the player picks the account in the sign-in screen
		GameAPIAndroidGLSocialLib.ConnectToService();
		heard();
		GoogleApiClient.sAccountSignedIn = true;
		assertEquals(9001, answer(Activity.RESULT_OK));
		assertEquals("complete", heard());
		// a sign-in screen result nobody waits for ends nothing
		GameAPIAndroidGLSocialLib.s_instance.onActivityResult(9001, Activity.RESULT_OK, null);
		assertEquals("", heard());

		// without Play services the store page opens; the attempt ends when the game resumes
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		heard();
		GooglePlayServicesUtil.sAvailability = ConnectionResult.SERVICE_MISSING;
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("", heard());
		assertEquals(9002, shadowOf(mc4).getNextStartedActivityForResult().requestCode);
		game.pause().resume();
		assertEquals("failed:Sign In Failed!", heard());
	}
}
