/*
 * Tests MC4 under Robolectric, starting from its launcher intent. launch() resets the statics a
 * new process would start with and builds MC4 up to resumed, which shows the EULA. startLaunched()
 * adds sensors, marks the installer as started and does a pause and resume so that initialize()
 * runs. Most tests then clear the engine log with EngineLog.start(), drive MC4 or its static entry
 * points, and check the logged lines in order with assertCalls. The exit tests replace the
 * security manager so that System.exit throws, and they restore it in finally.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.StateEvent;
import com.solsatra.android.ANMP.GloftM4HM.Eula.EulaDialog;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * MC4 from its launcher intent: start and EULA, input, sensors, keyboard, loading, alerts and
 * overlay buttons, lifecycle, controllers, anti-cheat and hits; UtilsTest covers the stored login.
 * What reaches the engine is read from the engine stand-in's log (EngineLog).
 */
@RunWith(RobolectricTestRunner.class)
public class MC4Test {
	/**
	 * Set by launch() and used by startLaunched() and the tests to drive lifecycle steps on the
	 * same activity.
	 */
	ActivityController<MC4> controller;
	MC4 game;

	/**
	 * An explicit class name plus the launcher action and category, so MC4 takes its normal
	 * launcher path.
	 */
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MC4.class.getName());
	}

	/** A fresh start of the game process: the statics a new process would have. */
	MC4 launch() {
		GL2JNIActivity.instance = null;
		GameInstaller.sbStarted = false;
		MC4.gamePaused = false;
		MC4.mogaConnectionState = 0;
		// create/start/resume without visible(), so the window is not attached; the held-key test
		// calls visible() itself.
		controller = Robolectric.buildActivity(MC4.class, launcher()).create().start().resume();
		return game = controller.get();
	}

	public MC4 startGame() {
		launch();
		return startLaunched();
	}

	/** As a licence pass would: the installer marks the game started and the next resume runs initialize(). */
	MC4 startLaunched() {
		// Sensors are added before initialize() runs so the game can find an accelerometer and a
		// gyroscope, and the sensor test later gets these same objects from getDefaultSensor.
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
		// launch() sets this back to false, so each launch starts with the installer not yet run.
		GameInstaller.sbStarted = true;
		controller.pause().resume();
		// Runs work posted to the main looper before checking that native setup finished.
		idle();
		assertTrue(game.nativeInitialized);
		return game;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fails unless the engine calls hold these lines in this order (others may come between). */
	static void assertCalls(List<String> calls, String... expected) {
		// Matches expected lines greedily as a subsequence: calls [a, x, b] pass for (a, b) but
		// fail for (b, a), where i ends at 1. A repeated expected line needs its own occurrence.
		// On failure the message is the full call list.
		int i = 0;
		for (String c : calls)
			if (i < expected.length && c.equals(expected[i]))
				i++;
		assertEquals(calls.toString(), expected.length, i);
	}

	@Test
	public void firstLaunchShowsTheEulaThatAcceptStoresAndStartsTheInstaller() {
		launch();
		EulaDialog eula = (EulaDialog) ShadowDialog.getLatestDialog();
		assertTrue(eula.isShowing());
		assertEquals(game.getString(R.string.eula_agree), ((TextView) eula.findViewById(R.id.agreeTextView1)).getText().toString());
		// The installer is started on first launch even while the EULA is showing.
		assertEquals(GameInstaller.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		eula.findViewById(R.id.privacyLink).performClick();
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only part of the URL is checked because the value after "country=" varies.
		assertTrue(view.getDataString(), view.getDataString().contains("/redir/?ctg=PRIVACY&from=M4HM&op=ANMP&country="));
		// back can't leave it; a popup says why
		eula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Advances the clock 300 ms so that a popup posted with a delay is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.cant_go_back), shadowOf(why).getMessage().toString());
		assertTrue(eula.isShowing());

		eula.findViewById(R.id.yes_button).performClick();
		assertFalse(eula.isShowing());
		assertTrue(SUtils.getPreferenceBoolean(game, "waa_eula_accepted", false, MC4.prefsName));
		// Once the EULA is accepted, a new launch shows no new dialog, so the latest dialog is
		// still the earlier popup.
		launch();
		assertSame(why, ShadowDialog.getLatestDialog());
	}

	@Test
	public void oneBackPressOnTheEulaShowsOnePopup() {
		launch();
		EulaDialog eula = (EulaDialog) ShadowDialog.getLatestDialog();
		eula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		eula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Counts AlertDialogs among all dialogs shown, so a popup from the key-up as well as the
		// key-down would make this 2.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
	}

	@Test
	public void secondLaunchIsRejectedAndTheFirstKeepsTheGame() {
		MC4 first = launch();
		// Only create() is run: the second instance finishes there, MC4.activity stays the first,
		// and only one ScreenStateReceiver is registered.
		MC4 second = Robolectric.buildActivity(MC4.class, launcher()).create().get();
		assertTrue(second.isFinishing());
		assertSame(first, MC4.activity);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof ScreenStateReceiver).count());
	}

	/**
	 * Builds an event with down time 0, event time 0, repeat 0 and the given meta state.
	 */
	static KeyEvent key(int action, int code, int meta) {
		return new KeyEvent(0, 0, action, code, 0, meta);
	}

	static MotionEvent touchpad(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		event.setSource(InputDevice.SOURCE_TOUCHPAD);
		return event;
	}

	@Test
	public void keysTouchesAndSticksReachTheEngine() throws Exception {
		startGame();
		Thread.sleep(300); // a first press well after the start
		EngineLog.start();
		// Up pressed, released and pressed again: the second press is expected to bring
		// nativeSetDoubleUp(1) before its keyboardEvent.
		game.onKeyDown(19, key(KeyEvent.ACTION_DOWN, 19, 0));
		game.onKeyUp(19, key(KeyEvent.ACTION_UP, 19, 0));
		game.onKeyDown(19, key(KeyEvent.ACTION_DOWN, 19, 0));
		game.onKeyUp(4, key(KeyEvent.ACTION_UP, 4, 0));
		game.onKeyDown(4, key(KeyEvent.ACTION_DOWN, 4, KeyEvent.META_ALT_ON));
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords axes = new MotionEvent.PointerCoords();
		// 0.05 must arrive as 0 while 0.3 passes unchanged, giving nativeSetTouchPadDT(0.000000,
		// 0.300000, -1).
		axes.setAxisValue(MotionEvent.AXIS_RX, 0.05f); // inside the dead zone
		axes.setAxisValue(MotionEvent.AXIS_RY, 0.3f);
		game.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { pointer },
				new MotionEvent.PointerCoords[] { axes }, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
		// touchpad: right region press; left region tap, slide out, back in: no double-down
		game.onTouchEvent(touchpad(MotionEvent.ACTION_DOWN, 786, 90));
		game.onTouchEvent(touchpad(MotionEvent.ACTION_MOVE, 100, 100));
		game.onTouchEvent(touchpad(MotionEvent.ACTION_UP, 100, 100));
		game.onTouchEvent(touchpad(MotionEvent.ACTION_MOVE, 400, 100));
		game.onTouchEvent(touchpad(MotionEvent.ACTION_MOVE, 100, 100));
		List<String> calls = EngineLog.calls();
		assertCalls(calls, "GL2JNILib.keyboardEvent(19, 1)", "GL2JNILib.keyboardEvent(19, 0)",
				"GL2JNILib.nativeSetDoubleUp(1)", "GL2JNILib.keyboardEvent(19, 1)", "MC4.nativeHandleKey(4)",
				"GL2JNILib.keyboardEvent(123, 1)", "GL2JNILib.touchEvent(1, 10, 20, 0)",
				"GL2JNILib.nativeSetTouchPadDT(0.000000, 0.300000, -1)",
				"GL2JNILib.nativeSetTouchPadTouchEvent(1, 517.000000, 285.000000, 3)");
		assertFalse(calls.toString(), calls.contains("GL2JNILib.nativeSetDoubleDn(1)"));
	}

	@Test
	public void heldKeyReachesLongPressWhichSendsTheRelease() throws Exception {
		startGame();
		// Once the window is attached, the activity tracks key state, so a repeat flagged
		// FLAG_LONG_PRESS reaches long-press handling.
		controller.visible(); // the window's key state tracks presses
		KeyEvent down = key(KeyEvent.ACTION_DOWN, 21, 0);
		EngineLog.start();
		game.dispatchKeyEvent(down);
		game.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, 500, 1, KeyEvent.FLAG_LONG_PRESS));
		// Only keyboardEvent lines are kept: the first press, the repeat as a second down, then
		// the release that the long press sends.
		assertEquals("[GL2JNILib.keyboardEvent(21, 1), GL2JNILib.keyboardEvent(21, 1), GL2JNILib.keyboardEvent(21, 0)]",
				EngineLog.calls().stream().filter(c -> c.startsWith("GL2JNILib.keyboardEvent")).collect(java.util.stream.Collectors.toList()).toString());
	}

	@Test
	public void sensorsOrientationAndBatteryReachTheEngine() throws Exception {
		startGame();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		EngineLog.start();
		GL2JNILib.enableAccelerometer(true, 0);
		GL2JNILib.enableGyroscope(true, 30);
		GL2JNILib.resetGyroCalibration();
		// Calibration is on for the first reading only: just the second reading reaches the
		// engine, with its 0.04 and 0.01 sent as 0, which is why exactly one gyroscopeEvent is
		// expected.
		GL2JNILib.setCalibratingGyro(true);
		float[][] readings = { { 0.05f, -0.02f, 0.01f }, { 0.04f, 0.5f, 0.01f } };
		for (float[] values : readings) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(values).setTimestamp(1).build(), gyroscope);
			GL2JNILib.setCalibratingGyro(false);
		}
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1, 2, 3 }).setTimestamp(2).build(), accelerometer);
		((OrientationEventListener) ReflectionHelpers.getField(game, "orientationListener")).onOrientationChanged(90);
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		// Runs the battery broadcast's delivery before the log is read.
		idle();
		GL2JNILib.enableAccelerometer(false, 0);
		List<String> calls = EngineLog.calls();
		assertCalls(calls, "GL2JNILib.gyroscopeEvent(0.000000, 0.500000, 0.000000)",
				"GL2JNILib.accelerometerEvent(1.000000, 2.000000, 3.000000)", "GL2JNILib.orientationChanged(90)", "GL2JNILib.lowBattery()");
		assertEquals(calls.toString(), 1, calls.stream().filter(c -> c.startsWith("GL2JNILib.gyroscopeEvent")).count());
		// Disabling the accelerometer must unregister its listener, not just stop forwarding
		// readings.
		assertFalse(shadowOf(sensors).hasListener(ReflectionHelpers.getField(game, "accelerometerListener")));
	}

	@Test
	public void keyboardSendsItsTextAndRefusesOffensiveWords() throws Exception {
		startGame();
		// The second argument is the length limit, as mode 3 with limit 4 shows below.
		MC4.showKeyboard(1, 17);
		idle();
		EditText edit = game.keyboardEditText;
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.setText("IDIOT");
		// In mode 1, "IDIOT" is refused and the field is cleared to "".
		assertEquals("", edit.getText().toString());
		edit.setText("soldier");
		EngineLog.start();
		// Done sends the text to the engine and then hides the keyboard.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertCalls(EngineLog.calls(), "MC4.nativeonEditorAction(\"soldier\")", "MC4.nativeHideKeyboard()");
		assertEquals(View.GONE, edit.getVisibility());
		// modes 3 and 4 keep only the engine's length limit
		MC4.showKeyboard(3, 4);
		idle();
		edit.setText("IDIOT");
		// With limit 4, "IDIOT" is cut to "IDIO" rather than refused.
		assertEquals("IDIO", edit.getText().toString());
		// a game activity created again in the same process shows its own field
		startGame();
		MC4.showKeyboard(1, 17);
		idle();
		// The second startGame() builds a new MC4; its keyboard field must be attached to that
		// activity's views.
		assertNotNull(game.keyboardEditText.getParent());
	}

	@Test
	public void loadingViewsShowAndHide() {
		startGame();
		// Each loading call is posted to the UI thread, hence the idle() after every call.
		// showloading(1) and showloadingGameplay() centre the view; showloading(0) puts it
		// bottom-right.
		MC4.showloading(1);
		idle();
		assertEquals(View.VISIBLE, game.loadingLayout.getVisibility());
		assertEquals(Gravity.CENTER, game.loadingLayout.getGravity());
		MC4.hideloading();
		idle();
		assertEquals(View.GONE, game.loadingLayout.getVisibility());
		MC4.showloading(0);
		idle();
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, game.loadingLayout.getGravity());
		MC4.hideloadingGameplay();
		idle();
		assertEquals(View.GONE, game.loadingLayout.getVisibility());
		MC4.showloadingGameplay();
		idle();
		assertEquals(View.VISIBLE, game.loadingLayout.getVisibility());
		assertEquals(Gravity.CENTER, game.loadingLayout.getGravity());
	}

	@Test
	public void alertShowsAndBackToastsComeTwoSecondsApart() {
		launch();
		MC4.ShowAlert("Title", "Message", "Close");
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(alert).getTitle().toString());
		assertEquals("Message", shadowOf(alert).getMessage().toString());
		Button close = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		idle();
		assertFalse(alert.isShowing());
		// Clears the time of the last toast so a toast from an earlier test can't suppress the
		// first one here. The second call comes within two seconds, so only "Press again" is
		// shown.
		MC4.lastToastTime = 0;
		MC4.invalidBackKey("Press again");
		MC4.invalidBackKey("Too soon");
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Press again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parentInfoAndGpgsButtonsWork() throws Exception {
		launch();
		// The info dialog is expected to show parent_info_messages[1], the entry matching this
		// argument 1.
		MC4.showParentButton(1);
		idle();
		assertEquals("Infos parents", MC4.infoButton.getText().toString());
		MC4.infoButton.performClick();
		idle();
		assertTrue(MC4.infoDialog.isShowing() && MC4.infoDialogOpen);
		assertEquals(game.getResources().getStringArray(R.array.parent_info_messages)[1],
				((TextView) MC4.infoDialog.findViewById(R.id.Message)).getText().toString());
		MC4.infoDialog.findViewById(R.id.OkButton).performClick();
		// Both the OK button and back must close the dialog and clear infoDialogOpen.
		assertFalse(MC4.infoDialog.isShowing() || MC4.infoDialogOpen);
		MC4.infoButton.performClick();
		idle();
		MC4.infoDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(MC4.infoDialog.isShowing() || MC4.infoDialogOpen);
		MC4.hideParentButton();
		idle();
		// Hiding removes the button from its parent view rather than just making it invisible.
		assertNull(MC4.infoButton.getParent());

		MC4.showGPGSButton(true, 0.5f, 0.1f);
		idle();
		EngineLog.start();
		MC4.gpgsButton.performClick();
		assertCalls(EngineLog.calls(), "MC4.nativeLoginToMultiplayerUseGPGS()");
		MC4.hideGPGSButton();
		idle();
		assertNull(MC4.gpgsButton.getParent());
	}

	@Test
	public void pauseResumeAndScreenOnReachTheEngineOnce() throws Exception {
		startGame();
		// The wake lock is taken at start, released on pause and taken again on resume; each
		// lifecycle step must reach the engine exactly once.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		EngineLog.start();
		controller.pause(); // home: the device may sleep
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
		List<String> calls = EngineLog.calls();
		assertEquals(calls.toString(), 1, Collections.frequency(calls, "MC4.pauseGame()"));
		assertEquals(calls.toString(), 1, Collections.frequency(calls, "MC4.resumeGame()"));

		// Both flags are static, so they are cleared in case an earlier test left either set.
		WebBrowser.isActive = IGPFreemiumActivity.isActive = false;
		EngineLog.start();
		game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		WebBrowser.isActive = true; // the web browser in front: no resume
		game.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		WebBrowser.isActive = false;
		// Over the three broadcasts the engine gets exactly one call, a resume; the user-present
		// broadcast sent while the browser is active adds none.
		assertEquals(Arrays.asList("MC4.resumeGame()"), EngineLog.calls());
	}

	@Test
	public void controllerStateAndMogaEventsReachTheEngine() throws Exception {
		launch();
		// set before the resume that starts the game's own poll timer, so its runs publish the same state
		GL2JNIActivity.gameController.setState(Controller.STATE_CONNECTION, Controller.ACTION_CONNECTED);
		GL2JNIActivity.gameController.setState(Controller.STATE_CURRENT_PRODUCT_VERSION, Controller.ACTION_VERSION_MOGAPRO);
		startLaunched();
		EngineLog.start();
		// Runs one poll directly; with a MOGA Pro connected the state is 2.
		new GamepadPollTask(game).run();
		assertEquals(2, MC4.isMogaConnected());
		ControllerListener moga = ReflectionHelpers.getField(game, "controllerListener");
		// A down event for key 96, a motion with the left stick at (0.5, -0.5) and the right stick
		// at (0, 1), then a disconnect that must send nativeSetMogaConnected(0).
		moga.onKeyEvent(new com.bda.controller.KeyEvent(0, 0, 96, com.bda.controller.KeyEvent.ACTION_DOWN));
		moga.onMotionEvent(new com.bda.controller.MotionEvent(0, 0, 0.5f, -0.5f, 0, 1));
		moga.onStateEvent(new StateEvent(0, 0, StateEvent.STATE_CONNECTION, StateEvent.ACTION_DISCONNECTED));
		assertCalls(EngineLog.calls(), "MC4.nativeSetIsMogaConnected(2)", "GL2JNILib.keyboardEvent(96, 1)",
				"GL2JNILib.nativeSetTouchPadDTLeft(0.500000, -0.500000, -1)", "GL2JNILib.nativeSetTouchPadDT(0.000000, 1.000000, -1)",
				"GL2JNILib.nativeSetMogaConnected(0)");
	}

	/** Exits are noted and refused until System.setSecurityManager(null). */
	static void refuseExits(List<Integer> exits) {
		// checkPermission allows every other check, so the test keeps running and can reset the
		// manager. checkExit records the status and throws, so System.exit returns control to the
		// test as a SecurityException.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit");
			}
		});
	}

	@Test
	public void destroyAfterTheGameIsReadyEndsTheProcess() {
		launch();
		// After onGameReady, destroying the activity must call System.exit(0).
		game.onGameReady(); // as the engine does: the screen receiver goes
		List<Integer> exits = new ArrayList<Integer>();
		refuseExits(exits);
		try {
			assertThrows(SecurityException.class, () -> controller.pause().stop().destroy());
			assertEquals(Arrays.asList(0), exits);
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void aListedProcessEndsTheGame() throws Exception {
		launch();
		List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());
		// A link named after a listed tool that runs /bin/sleep, so the process list shows that
		// name.
		Path tool = Files.createSymbolicLink(Files.createTempDirectory("procs").resolve("gameguardian"), Paths.get("/bin/sleep"));
		refuseExits(exits);
		try {
			// With no listed process running, the check must not exit.
			game.killTask.run(); // the 5 s timer
			assertTrue(exits.isEmpty());
			// a listed tool runs (briefly: every live game on this machine would see it)
			Process cheat = new ProcessBuilder(tool.toString(), "30").start();
			try {
				game.killTask.run();
			} finally {
				cheat.destroy();
				cheat.waitFor();
				// the 5 s timers of earlier tests' games may have seen it too: their exits stay refused until done
				while (Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.stream(s)
						.anyMatch(f -> f.getMethodName().equals("gameHackerKiller"))))
					Thread.sleep(10);
			}
			assertFalse(exits.isEmpty());
			assertTrue(game.isFinishing());
			// on resume: a running app of a listed package
			shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
					Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.cih.gamecih", 1, null)));
			assertThrows(SecurityException.class, () -> controller.pause().resume());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void hitIsOneGetSentOnItsOwnThread() throws Exception {
		BlockingQueue<String> hits = new LinkedBlockingQueue<String>();
		CountDownLatch answer = new CountDownLatch(1);
		// Port 0 takes any free port. The handler records each request, then holds its answer for
		// up to 5 s, so the test can show that generateHit returns before any answer.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hit", ex -> {
			hits.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			try {
				answer.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// 204 with length -1 ends the exchange with no response body.
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		server.start();
		try {
			long start = System.nanoTime();
			MC4.generateHit("http://127.0.0.1:" + server.getAddress().getPort() + "/hit?id=7");
			assertTrue(System.nanoTime() - start < 2000000000L); // the caller doesn't wait for the answer
			assertEquals("GET /hit?id=7", hits.poll(5, TimeUnit.SECONDS));
			answer.countDown();
			// No second request may arrive within 300 ms, so the hit is sent exactly once.
			assertNull(hits.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			server.stop(0);
		}
	}
}
