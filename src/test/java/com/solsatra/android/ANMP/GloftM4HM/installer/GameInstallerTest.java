/*
 * Tests GameInstaller as it is reached from a launcher start of MC4, under Robolectric. launch
 * builds MC4 with a MAIN/LAUNCHER intent, takes the GameInstaller intent its first resume started,
 * and sets that screen up; the licence check it makes ends in a refusal dialog in these runs. The
 * download tests serve the main and patch files from a loopback HttpServer and list them on an
 * APKExpansionPolicy. They call the ExpansionLicenseCallback by hand, then poll the main looper
 * with await until progress, dialogs or finishing appear. GameInstaller.sbStarted and mGameStarted
 * are static, so they are cleared before and after each test.
 */
package com.solsatra.android.ANMP.GloftM4HM.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.d;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.MyVideoView;
import com.solsatra.android.ANMP.GloftM4HM.R;
import com.solsatra.glf.GL2JNIActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The installer as MC4 starts it: the licence check (refused by its stand-in) and, behind it, the download. */
@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest {
	/**
	 * Kept so tests can pause and resume MC4 after the installer ends and check what that resume
	 * does.
	 */
	ActivityController<MC4> game;

	@Before
	public void setUp() {
		GameInstaller.sbStarted = false;
		GameInstaller.mGameStarted = false;
	}

	@After
	public void tearDown() {
		GameInstaller.sbStarted = false;
		GameInstaller.mGameStarted = false;
	}

	/** Launches MC4 as the launcher does and opens the installer its first resume starts. */
	GameInstaller launch() {
		// Static state from earlier tests is cleared before MC4 starts; the assertion below
		// requires its first resume to start GameInstaller.
		GL2JNIActivity.instance = null;
		MC4.gamePaused = false;
		game = Robolectric.buildActivity(MC4.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		Intent next = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(GameInstaller.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(GameInstaller.class, next).setup().get();
	}

	/**
	 * The name the main file must be saved under; the download test checks
	 * RetrieveObbPath()/MAIN_NAME against MC4.getMainFileLocation().
	 */
	static final String MAIN_NAME = "main.1200.com.solsatra.android.ANMP.GloftM4HM.obb";

	/** Lists the files as a licence response does: the main file and a patch, served under base. */
	static void listMainAndPatch(APKExpansionPolicy policy, String base, long mainSize, long patchSize) {
		// Entry 0 is the main file and entry 1 the patch, each with its URL, file name and size.
		policy.setExpansionURL(0, base + "/main");
		policy.setExpansionFileName(0, MAIN_NAME);
		policy.setExpansionFileSize(0, mainSize);
		policy.setExpansionURL(1, base + "/patch");
		policy.setExpansionFileName(1, "patch.1201.com.solsatra.android.ANMP.GloftM4HM.obb");
		policy.setExpansionFileSize(1, patchSize);
	}

	/**
	 * Tries up to 2000 times, 10 ms apart (about 20 s), idling the main looper each round so work
	 * posted by download threads runs. Fails the test if done is still false at the end.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void refusedLicenceShowsDialogWhoseButtonsEndTheInstaller() throws Exception {
		GameInstaller installer = launch();
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A refused check shows installer_msg_3 with Cancel and Settings buttons.
		assertEquals(installer.getString(R.string.installer_msg_3), shadowOf(dialog).getMessage().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// settings opens this app's details screen and ends the installer
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The intent is read from the installer, the screen that started it.
		Intent settings = shadowOf(installer).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.solsatra.android.ANMP.GloftM4HM", settings.getDataString());
		await(installer::isFinishing);

		// cancel on a later launch ends it too; the game is not started, so MC4's next resume finishes MC4
		ShadowDialog.reset();
		// Built with no intent, unlike the one MC4 starts.
		GameInstaller second = Robolectric.buildActivity(GameInstaller.class).setup().get();
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		await(second::isFinishing);
		assertFalse(GameInstaller.sbStarted);
		// sbStarted stayed false, so MC4 is expected to finish on this resume.
		game.pause().resume();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void allowedCheckDownloadsPolicyFilesWithProgressThenGameStarts() throws Exception {
		byte[] main = new byte[200000], patch = new byte[50000];
		// Each byte holds i mod 256, so a lost or shifted chunk breaks the array comparison.
		for (int i = 0; i < main.length; i++)
			main[i] = (byte) i;
		CountDownLatch halfway = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Declares the full length, sends 100000 bytes, flushes, then blocks on halfway for up to
		// 10 s, so the test can check progress mid-download.
		server.createContext("/main", exchange -> {
			exchange.sendResponseHeaders(200, main.length);
			OutputStream out = exchange.getResponseBody();
			out.write(main, 0, 100000);
			out.flush();
			try {
				halfway.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			out.write(main, 100000, 100000);
			out.close();
		});
		server.createContext("/patch", exchange -> {
			exchange.sendResponseHeaders(200, patch.length);
			exchange.getResponseBody().write(patch);
			exchange.close();
		});
		server.start();
		try {
			GameInstaller installer = launch();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			APKExpansionPolicy policy = new APKExpansionPolicy(installer);
			listMainAndPatch(policy, base, main.length, patch.length);
			// Called by hand with the policy listed above, rather than through a licence response.
			new ExpansionLicenseCallback(installer, policy).a();

			ProgressBar bar = installer.findViewById(R.id.progress_bar);
			// 100000 of 250000 total bytes is 40%; progress must sit there while the server waits,
			// and the game must not have started.
			await(() -> bar.getProgress() == 40); // 100000 of 250000 bytes, where the server waits
			assertFalse(GameInstaller.sbStarted);
			halfway.countDown();
			await(installer::isFinishing);
			assertEquals(100, bar.getProgress());
			assertTrue(GameInstaller.sbStarted);
			// Once both files are in place the installer finishes with RESULT_OK and sbStarted
			// set.
			assertEquals(Activity.RESULT_OK, shadowOf(installer).getResultCode());
			// the files lie where MC4 reads them
			assertEquals(GameInstaller.RetrieveObbPath() + File.separator + MAIN_NAME, MC4.getMainFileLocation());
			assertArrayEquals(main, Files.readAllBytes(new File(MC4.getMainFileLocation()).toPath()));
			assertArrayEquals(patch, Files.readAllBytes(new File(MC4.getPatchFileLocation()).toPath()));
		} finally {
			server.stop(0);
		}
		// MC4's next resume runs initialize(), which plays the intro movie
		game.pause().resume();
		assertEquals(MyVideoView.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedPatchDownloadIsFetchedByTheRetryBeforeTheGameStarts() throws Exception {
		byte[] main = new byte[1000], patch = new byte[500];
		AtomicInteger patchRequests = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/patch", exchange -> {
			// The first patch request fails with 500 and no body, and later ones serve the file.
			// patchRequests reaches 2 only if exactly one retry asked for it.
			boolean fail = patchRequests.getAndIncrement() == 0;
			exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : patch.length);
			if (!fail)
				exchange.getResponseBody().write(patch);
			exchange.close();
		});
		server.start();
		try {
			GameInstaller installer = launch();
			await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // the refused check at launch
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The main file is put in place at full size, and there is no /main context, so the
			// run relies on it already being on disk.
			new File(GameInstaller.RetrieveObbPath()).mkdirs();
			Files.write(new File(GameInstaller.RetrieveObbPath(), MAIN_NAME).toPath(), main);
			APKExpansionPolicy policy = new APKExpansionPolicy(installer);
			listMainAndPatch(policy, base, main.length, patch.length);
			new ExpansionLicenseCallback(installer, policy).a();
			// The failed patch leaves the installer_msg_5 dialog showing, and the game is not
			// started.
			await(() -> installer.getString(R.string.installer_msg_5).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
			assertFalse(GameInstaller.sbStarted);

			// Download retries the check; the checker records what the retry asks for, unanswered
			AtomicReference<d> asked = new AtomicReference<>();
			// The private checker field is replaced by reflection with a subclass whose
			// checkAccess only stores its callback, so the test can drive the retry's callback
			// itself.
			Field checker = GameInstaller.class.getDeclaredField("checker");
			checker.setAccessible(true);
			checker.set(installer, new LicenseChecker(installer, policy) {
				@Override
				public synchronized void checkAccess(d callback) {
					asked.set(callback);
				}
			});
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> asked.get() != null);
			ExpansionLicenseCallback retry = (ExpansionLicenseCallback) asked.get();
			// The retry's callback brings its own policy, which needs the same file list before it
			// is called.
			listMainAndPatch(retry.policy, base, main.length, patch.length);
			retry.a();
			await(installer::isFinishing);
			assertTrue(GameInstaller.sbStarted);
			// Two patch requests: the failed first one and the retry.
			assertEquals(2, patchRequests.get());
			assertArrayEquals(patch, Files.readAllBytes(new File(MC4.getPatchFileLocation()).toPath()));
		} finally {
			server.stop(0);
		}
	}
}
