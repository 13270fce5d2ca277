/*
 * Robolectric tests of the helpers the engine calls through MC4, GLUtils, PackageUtils and
 * GL2JNILib: the encoded stored login, the permission round trip through PermissionActivity, the
 * settings warning, device identifiers and network state, URL placeholder filling, and engine
 * folders and asset reads. setUp clears GL2JNIActivity.instance and DataSharing so each test sees
 * only the activity it builds, and tearDown puts the saved instance back. Most tests build MC4
 * with createGame, which runs only onCreate.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.DataSharing;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.PackageUtils.PermissionActivity;
import com.solsatra.android.ANMP.GloftM4HM.PackageUtils.PermissionPlugin;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The utility classes as the game uses them: stored login, permissions, engine paths and assets. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	GL2JNIActivity savedInstance;
	MC4 game;

	@Before
	public void setUp() {
		savedInstance = GL2JNIActivity.instance;
		GL2JNIActivity.instance = null;
		DataSharing.init(null);
	}

	@After
	public void tearDown() {
		GL2JNIActivity.instance = savedInstance;
	}

	/** A created game activity, as the launcher starts it (MC4 has attached the permission plugin). */
	MC4 createGame() {
		// Only create() runs, with no launcher intent; the game never reaches start or resume.
		game = Robolectric.buildActivity(MC4.class).create().get();
		return game;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storedLoginIsEncodedAndReadsBack() {
		// the engine saves the login through MC4 and reads it back through GLLive
		createGame();
		// The name mixes a non-ASCII letter, a space and characters that have a meaning in URLs.
		String name = "Zoë+/?&=~ 12";
		MC4.saveUsername(name);
		MC4.savePassword("pa55word");
		String stored = DataSharing.getSharedValue("user-2");
		// The stored text must not hold the name as written, and must use only URL-safe
		// characters.
		assertFalse(stored.contains("Zo"));
		assertTrue("URL-safe: " + stored, stored.matches("[A-Za-z0-9_-]+"));
		assertEquals(name, MC4.getUsername());
		assertEquals("pa55word", MC4.getPassword());

		// Eighteen characters read back as an empty name, while seventeen read back unchanged, so
		// seventeen is the longest name kept.
		MC4.saveUsername("abcdefghijklmnopqr"); // 18 characters
		assertEquals("", MC4.getUsername());
		MC4.saveUsername("abcdefghijklmnopq"); // 17 characters
		assertEquals("abcdefghijklmnopq", MC4.getUsername());

		// A null password reads back as an empty string.
		MC4.savePassword(null);
		assertEquals("", MC4.getPassword());
	}

	@Test
	public void permissionRequestAnswerReachesPlugin() {
		createGame();
		ShadowActivity shadowGame = shadowOf(game);
		// The request returns pending at once and starts PermissionActivity for a result.
		assertEquals(PermissionPlugin.RESULT_PENDING, PermissionPlugin.requestStoragePermission());
		ShadowActivity.IntentForResult request = shadowGame.getNextStartedActivityForResult();
		assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());

		PermissionActivity asker = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
		assertFalse(PermissionPlugin.isStoragePermissionEnabled());

		// the user grants it
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// 0 is PackageManager.PERMISSION_GRANTED.
		asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { 0 });
		assertTrue(asker.isFinishing());
		// Handing the asker's result code to MC4 is what updates the plugin's private
		// permissionResult, which is then read by reflection.
		shadowGame.receiveResult(request.intent, shadowOf(asker).getResultCode(), null);
		assertEquals(PermissionPlugin.RESULT_GRANTED, (int) ReflectionHelpers.getStaticField(PermissionPlugin.class, "permissionResult"));
		assertTrue(PermissionPlugin.isStoragePermissionEnabled());

		// an interrupted request (no answers) and one left unanswered both come back denied
		PermissionPlugin.requestMicrophonePermission();
		request = shadowGame.getNextStartedActivityForResult();
		asker = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
		// An answer with empty arrays, as when the request was interrupted, must still finish the
		// asker with a denied result.
		asker.onRequestPermissionsResult(701, new String[0], new int[0]);
		assertTrue(asker.isFinishing());
		assertEquals(PermissionPlugin.RESULT_DENIED, shadowOf(asker).getResultCode());

		// A second asker is left without an answer; it finishes only when it is paused and
		// resumed.
		ActivityController<PermissionActivity> unanswered = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup();
		assertFalse(unanswered.get().isFinishing());
		unanswered.pause().resume();
		assertTrue(unanswered.get().isFinishing());
		shadowGame.receiveResult(request.intent, shadowOf(unanswered.get()).getResultCode(), null);
		assertEquals(PermissionPlugin.RESULT_DENIED, (int) ReflectionHelpers.getStaticField(PermissionPlugin.class, "permissionResult"));
	}

	@Test
	public void warningOpensThisAppsSettings() {
		createGame();
		// The warning dialog is shown through the context given to SUtils.
		SUtils.setContext(game);
		PermissionPlugin.showWarning("Storage", "The game needs storage.");
		// The dialog is posted to the main thread, so it shows only after an idle.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Storage", shadowOf(dialog).getTitle().toString());
		assertEquals("The game needs storage.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(game.getString(R.string.custom_messages_settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button closes the dialog and opens this app's details settings through a
		// package: URI.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(game).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + game.getPackageName(), settings.getDataString());
	}

	@Test
	public void deviceFactsAnswerFromTheDevice() throws Exception {
		createGame();
		// identifiers: the telephony id, else the secure android id
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", MC4.getIMEI());
		// With no telephony id, the secure Android id is returned instead.
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId(null);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", MC4.getIMEI());

		// processors counted from /proc/cpuinfo
		int processors = 0;
		// Counts processor lines in the host's own /proc/cpuinfo, which the method under test must
		// match.
		for (String line : Files.readAllLines(new File("/proc/cpuinfo").toPath()))
			if (line.startsWith("processor"))
				processors++;
		assertEquals(processors, MC4.getProcessorNum());

		// network: wifi or mobile connected
		ShadowConnectivityManager net = shadowOf(game.getSystemService(ConnectivityManager.class));
		// The network types are 0 (mobile) and 1 (wifi); with both disconnected the answer is 0,
		// and a connected wifi makes it 1.
		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 0, 0, true, NetworkInfo.State.DISCONNECTED);
		net.setNetworkInfo(0, down);
		net.setNetworkInfo(1, down);
		assertEquals(0, MC4.IsWifiOr3GEnabled());
		net.setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, MC4.IsWifiOr3GEnabled());

		// URL parameters: the install's vendor id stays the same, no ad id without the ad service
		String url = MC4.fillUrlParams("http://h/CURRENTGAME/IPHO?lg=LANG&d=DEVICE&f=FIRMWARE&v=VERLETTER&id=HDIDFV&o=OPTOUT&a=ADID", 0);
		String hdidfv = url.replaceAll(".*&id=([^&]*).*", "$1");
		// The vendor id is 36 characters of lowercase hex and dashes, the text form of a UUID.
		assertTrue(hdidfv, hdidfv.matches("[0-9a-f-]{36}"));
		assertEquals("http://h/M4HM/ANMP?lg=" + MC4.languageCodes[0] + "&d=" + (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "")
				+ "&f=" + Build.VERSION.RELEASE + "&v=1.2.3e&id=" + hdidfv + "&o=-1&a=", url);
		// A second call must give the same URL, so the vendor id is kept for the install.
		assertEquals(url, MC4.fillUrlParams("http://h/CURRENTGAME/IPHO?lg=LANG&d=DEVICE&f=FIRMWARE&v=VERLETTER&id=HDIDFV&o=OPTOUT&a=ADID", 0));
	}

	@Test
	public void enginePathsAreMadeAndAssetsRead() {
		// The activity is built but not created; instance is set by hand so the static helpers
		// find it.
		MC4 activity = Robolectric.buildActivity(MC4.class).get();
		GL2JNIActivity.instance = activity;
		MC4.loadLib();
		File sd = new File(activity.getExternalFilesDir(null), "game");
		SUtils.setContext(activity);
		// SDFolder points at a game folder under the external files dir that does not exist yet.
		SUtils.setPreference("SDFolder", sd.getPath(), GameInstaller.mPreferencesName);
		assertFalse(sd.exists());
		// setupPaths must create that folder as well as the internal files and cache folders.
		GL2JNILib.setupPaths();
		assertTrue(sd.isDirectory());
		assertTrue(activity.getFilesDir().isDirectory());
		assertTrue(activity.getCacheDir().isDirectory());

		// one leading dot is dropped from the asset name; a missing asset gives null
		assertEquals("1.2.3e\n", new String(GL2JNILib.getResource(".data/version.txt")));
		assertEquals("1.2.3e\n", new String(GL2JNILib.getResource("data/version.txt")));
		assertNull(GL2JNILib.getResource("data/none.txt"));

		// an empty folder read back from storage (a new string, not the literal) gives the default path
		SUtils.removePreference("SDFolder", GameInstaller.mPreferencesName);
		String byDefault = GL2JNIActivity.getSDFolder();
		SUtils.setPreference("SDFolder", new String(""), GameInstaller.mPreferencesName);
		assertEquals(byDefault, GL2JNIActivity.getSDFolder());
		// MC4.getSDFolder must give the same default as GL2JNIActivity.
		assertEquals(byDefault, MC4.getSDFolder());
	}
}
