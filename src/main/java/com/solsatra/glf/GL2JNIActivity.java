/*
 * Hosts the native game in an Android activity: it rejects a second launch, wires up the game
 * controller library, sensors, battery and orientation listeners, and forwards screen and touchpad
 * input to the static native bridge GL2JNILib. Touches flow through onTouchEvent. Touchpad events
 * are mapped into a fixed virtual box or a left-side analog stick with double-tap detection, and
 * ordinary screen pointers are sent on as native down, move and up codes. Static fields such as
 * instance, gameController and keyboardEnabled are shared with other code. Several steps call
 * native code only once nativeInitialized or MC4.libLoaded is true.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bda.controller.Controller;
import com.solsatra.android.ANMP.GloftM4HM.GLiveHTML.GLLiveActivity;
import com.solsatra.android.ANMP.GloftM4HM.MC4;

public class GL2JNIActivity extends Activity
{

	static final int SLOT_0 = 0;
	static final int SLOT_1 = 1;
	static final int SLOT_2 = 2;
	static final int SLOT_3 = 3;
	static final int SLOT_4 = 4;
	static final int SLOT_5 = 5;
	static final int SLOT_6 = 6;
	static final int SLOT_7 = 7;
	static final int SLOT_8 = 8;
	/**
	 * Created in onCreate and released with exit() in onDestroy, but only by the instance that was
	 * not rejected as a duplicate launch.
	 */
	public static Controller gameController = null;
	public static boolean keyboardEnabled = false;
	public static int activeState = 0;
	/**
	 * The single live activity; onCreate finishes any second one while this is set, and onDestroy
	 * clears it before the process is killed. Static helpers such as SetOrientation and exitGame
	 * act through it.
	 */
	public static GL2JNIActivity instance = null;
	/**
	 * Set when onCreate finishes a second activity early, so that its onDestroy skips the
	 * process-wide teardown and only clears this flag again.
	 */
	public static boolean duplicateLaunch = false;
	public static long idleTimeoutMs = 120000L;
	/**
	 * Refreshed with wall-clock milliseconds in onCreate and on every touch event.
	 */
	public static long lastTouchTime = 0;
	/**
	 * When both are non-zero, onConfigurationChanged uses them as the view size in portrait
	 * instead of the display size.
	 */
	public static int fixedWidth = 0;
	public static int fixedHeight = 0;
	public static int displayRotation;
	/**
	 * Ranges start at ±0.018 on X and ±0.030 on Y and Z; resetGyroValues sets all six to zero.
	 */
	static float gyroXMin = -0.018f;
	static float gyroXMax = 0.018f;
	static float gyroYMin = -0.030f;
	static float gyroYMax = 0.030f;
	static float gyroZMin = -0.030f;
	static float gyroZMax = 0.030f;
	final ControllerListener controllerListener = new ControllerListener();
	public boolean touchpadPointerEnabled = false;
	private OrientationEventListener orientationListener;
	private SensorEventListener accelerometerListener;
	private SensorEventListener gyroscopeListener;
	/**
	 * True when MotionEvent.getSource exists on this platform; only then does onTouchEvent look
	 * for touchpad events.
	 */
	private boolean motionSourceSupported = false;
	private int screenHeight = 0;
	private int screenWidth = 0;
	/**
	 * Last state requested through applySensorState; updateSensors(true) restores it after a
	 * pause.
	 */
	private boolean sensorsEnabled;
	public boolean kindleDevice = false;
	/**
	 * Touchpad geometry: the right region spans x in (606, 966] and the left stick region x in (0,
	 * 360), both limited to y below 360.
	 */
	int touchpadRightEdge = 966;
	int touchpadSpare = 360;
	int touchpadWidth = 360;
	int touchpadHeight = 360;
	boolean[] directionStates = new boolean[9];
	int padSlotA = 120;
	int padSlotB = 120;
	int padSlotC = 120;
	int padSlotD = 120;
	public int configOrientation = -1;
	long touchpadTapTime = 0;
	int touchpadSlotA = -1;
	int touchpadSlotB = -1;
	int touchpadSlotC = -1;
	int touchpadSlotD = -1;
	float touchpadLastX = 0;
	float touchpadLastY = 0;
	long tapTimestamp = 0;
	int touchStartX = -1;
	int touchStartY = -1;
	int touchCurrentX = -1;
	int touchCurrentY = -1;
	float stickDeltaX = 0;
	float stickDeltaY = 0;

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor gyroscope;
	public GL2JNIView view = null;
	Handler handler = new Handler();
	public boolean nativeInitialized = false;
	/**
	 * Largest gap in milliseconds between taps on the left touchpad region that still counts as a
	 * double tap.
	 */
	long doubleTapWindowMs = 225;
	long lastTapUpTime = 0;
	int tapCountUp = 0;
	long lastTapDownTime = 0;
	long doubleUpTime = 0;
	int tapCountDown = 0;
	boolean doubleTapPending = false;
	int touchpadTouchState = 0;
	int spareCounterA = 0;
	int spareCounterB = 0;
	int spareCounterC = 0;
	int spareCounterD = 0;
	private RelativeLayout overlayLayout;
	/**
	 * Per-pointer state for pointer ids 0 and 1 only; higher ids are never tracked. pointerActive
	 * holds the id while that pointer is down and -1 otherwise.
	 */
	private int[] pointerLastX = {0, 0};
	private int[] pointerLastY = {0, 0};
	private int[] pointerActive = {-1, -1};
	private BatteryReceiver batteryReceiver;
	/**
	 * Cleared to 0 whenever setGyroEnabled turns the gyroscope off.
	 */
	long gyroTimestamp;

	// -----------------------------------------------------------------------
	// Initialization
	// -----------------------------------------------------------------------

	protected void initialize()
	{
		// Creates the sensors, listeners and battery receiver that pause, resume and onDestroy
		// later use. Native init runs only while nativeInitialized is false, so a repeat call does
		// not initialise the library twice.
		instance = this;
		kindleDevice = MC4.isKindleDevice();
		// API level 7 has no Display.getRotation, so the older getOrientation is used there.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1)
		{
			displayRotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
		}
		else
		{
			displayRotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		orientationListener = new OrientationListener(this, this);
		accelerometerListener = new SensorListener(this);
		gyroscopeListener = new SensorListener(this);

		batteryReceiver = new BatteryReceiver();
		// Unregistered in onDestroy, and only by the instance that was not a duplicate launch.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_LOW));

		if (!nativeInitialized)
		{
			GL2JNILib.init();
			nativeInitialized = true;
		}
	}

	// -----------------------------------------------------------------------
	// Activity lifecycle
	// -----------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A launcher MAIN intent that arrives while this activity is not the task root is treated
		// as a second launch and finished at once.
		if (!isTaskRoot())
		{
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN))
			{
				duplicateLaunch = true;
				finish();
				return;
			}
		}

		// Guards against a second live activity in the same process; both early returns leave
		// instance and the controller untouched.
		if (instance != null)
		{
			duplicateLaunch = true;
			finish();
			return;
		}

		instance = this;

		final Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Reads the keyboard state once here; onConfigurationChanged updates it later.
		keyboardEnabled = IsKeyboardEnabled(getResources().getConfiguration());

		// getSource is missing on older platforms, where calling it throws a LinkageError. The
		// result decides whether onTouchEvent checks for touchpad events.
		try
		{
			final MotionEvent probe = MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
			probe.getSource();
			motionSourceSupported = true;
		}
		catch (LinkageError e)
		{
			motionSourceSupported = false;
		}

		lastTouchTime = System.currentTimeMillis();

		// Tried here and again on touches, configuration changes and user interaction until it
		// succeeds, because it needs nativeInitialized.
		if (!touchpadPointerEnabled)
		{
			enableSonyTouchpad(true);
		}

		// Passing a Handler created here on the main thread makes the controller listener's
		// callbacks run on that thread's looper.
		gameController = Controller.getInstance(this);
		gameController.init();
		gameController.setListener(controllerListener, new Handler());
	}

	@Override
	protected void onDestroy()
	{
		// Only the non-duplicate instance owns the controller and listeners, so a finished
		// duplicate must not tear them down.
		if (!duplicateLaunch && gameController != null)
		{
			gameController.exit();
		}
		super.onDestroy();
		if (!duplicateLaunch)
		{
			if (batteryReceiver != null)
			{
				unregisterReceiver(batteryReceiver);
			}
			if (accelerometerListener != null)
			{
				sensorManager.unregisterListener(accelerometerListener);
			}
			if (gyroscopeListener != null)
			{
				sensorManager.unregisterListener(gyroscopeListener);
			}
			// Static state is cleared and then the whole process is killed, so nothing else in the
			// process runs after this destroy.
			instance.view = null;
			instance = null;
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		else
		{
			// Resetting the flag lets a later real destroy take the full teardown path.
			duplicateLaunch = false;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Skipped when the game is already marked paused, so pauseGame does not run twice.
		if (!MC4.gamePaused)
		{
			pauseGame();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resumes only when the game is paused and resume is allowed; otherwise the game stays
		// paused after returning to the foreground.
		if (MC4.gamePaused && MC4.resumeAllowed)
		{
			resumeGame();
		}
	}

	// -----------------------------------------------------------------------
	// Touch input
	// -----------------------------------------------------------------------

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every touch counts as activity for lastTouchTime, including touches that are later
		// dropped.
		lastTouchTime = System.currentTimeMillis();

		@SuppressWarnings("deprecation") int action = event.getAction();
		// The pointer index comes from bits 8 to 15 of the action. For example, action 0x0105
		// gives index 1 and masked action 5, which is ACTION_POINTER_DOWN.
		int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointerId = event.getPointerId(pointerIndex);
		int pointerX = (int) event.getX(pointerIndex);
		int pointerY = (int) event.getY(pointerIndex);
		int pointerCount = event.getPointerCount();
		int maskedAction = action & MotionEvent.ACTION_MASK;

		// Touchpad events are consumed entirely inside this block and never reach the
		// screen-pointer code below.
		if (motionSourceSupported)
		{
			if (!touchpadPointerEnabled)
			{
				enableSonyTouchpad(true);
			}

			if (InputDevice.SOURCE_TOUCHPAD == event.getSource())
			{
				int px;
				int py;

				switch (maskedAction)
				{
					// On down or pointer-down, only a touch in the right region is forwarded, as
					// native code 1.
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
					{
						try
						{
							event.getPointerId(pointerIndex);
							px = (int) event.getX(pointerIndex);
							py = (int) event.getY(pointerIndex);
							// The mapping flips y and scales the 360 by 360 region into a 180 by
							// 180 box offset by 427 and 150. For example, x 786 and y 90 become
							// 180 and 270, then 517 and 285.
							if (px > touchpadRightEdge - touchpadWidth && px <= touchpadRightEdge && py >= 0 && py < touchpadHeight)
							{
								touchpadTouchState = 0;
								px -= touchpadRightEdge - touchpadWidth;
								py *= -1;
								py += touchpadHeight;
								px = px * 180 / touchpadWidth + 427;
								py = py * 180 / touchpadHeight + 150;
								GL2JNILib.nativeSetTouchPadTouchEvent(1, px, py, 3);
							}
							return true;
						}
						catch (Exception e)
						{
							return true;
						}
					}

					// On up or pointer-up, a release in the left region zeroes the stick and
					// updates the tap counters. A release in the right region sends native code 0
					// and resets the right-region state.
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
					{
						try
						{
							event.getPointerId(pointerIndex);
							px = (int) event.getX(pointerIndex);
							py = (int) event.getY(pointerIndex);

							if (px > 0 && px < touchpadWidth && py > 0 && py < touchpadHeight)
							{
								GL2JNILib.nativeSetTouchPadDTLeft(0.0F, 0.0F, pointerIndex);
								// The y > 180 and y < 180 halves count taps separately; a release
								// at exactly 180 changes neither counter.
								if (py > 180)
								{
									if (doubleTapPending)
									{
										// Marks when the first half of a pending double tap was
										// released; the move handler checks the next tap in the y
										// < 180 half against this time.
										doubleUpTime = System.currentTimeMillis();
									}
									tapCountDown = 0;
									tapCountUp++;
									GL2JNILib.nativeSetDoubleUp(false);
									GL2JNILib.nativeSetDoubleDn(false);
								}
								if (py < 180)
								{
									tapCountUp = 0;
									tapCountDown++;
									doubleTapPending = false;
									GL2JNILib.nativeSetDoubleUp(false);
									GL2JNILib.nativeSetDoubleDn(false);
								}
							}

							if (px > touchpadRightEdge - touchpadWidth && px <= touchpadRightEdge && py >= 0 && py < touchpadHeight)
							{
								px -= touchpadRightEdge - touchpadWidth;
								py *= -1;
								py += touchpadHeight;
								px = px * 180 / touchpadWidth + 427;
								py = py * 180 / touchpadHeight + 150;
								GL2JNILib.nativeSetTouchPadTouchEvent(0, px, py, 3);
								touchpadTouchState = 0;
								touchpadTapTime = 0L;
								touchpadSlotA = touchpadSlotB = touchpadSlotC = touchpadSlotD = -1;
								touchpadLastX = touchpadLastY = 0;
								GL2JNILib.nativeSetTouchPadDT(0.0F, 0.0F, pointerIndex);
							}
							return true;
						}
						catch (Exception e)
						{
							return true;
						}
					}

					// On move, each pointer is routed by region. The left region drives the stick
					// and double taps, the right region sends native code 2, and anything else
					// releases all touchpad input.
					case MotionEvent.ACTION_MOVE:
					{
						for (int i = 0; i < pointerCount; i++)
						{
							try
							{
								// Each pointer is handled inside its own try, so an exception for
								// one pointer is swallowed and the remaining pointers are still
								// processed.
								pointerId = event.getPointerId(i);
								pointerX = (int) event.getX(i);
								pointerY = (int) event.getY(i);

								if (pointerX > 0 && pointerX < touchpadWidth && pointerY > 0 && pointerY < touchpadHeight)
								{
									// The stick centre is fixed at (180, 180) rather than at the
									// first touch point.
									GL2JNILib.nativeSetTouchPadDTLeft(0.0F, 0.0F, -1);
									touchStartX = 180;
									touchStartY = 180;
									touchCurrentX = pointerX;
									touchCurrentY = pointerY;

									// In the y > 180 half, a move more than doubleTapWindowMs
									// after the previous stamp starts a new window. A move inside
									// the window after one counted release sets doubleTapPending
									// and reports DoubleUp.
									if (pointerY > 180)
									{
										tapCountDown = 0;
										if (System.currentTimeMillis() - lastTapUpTime > doubleTapWindowMs)
										{
											tapCountUp = 0;
											lastTapUpTime = System.currentTimeMillis();
										}
										else if (tapCountUp == 1)
										{
											doubleTapPending = true;
											GL2JNILib.nativeSetDoubleUp(true);
											GL2JNILib.nativeSetDoubleDn(false);
										}
									}

									if (pointerY < 180)
									{
										// A pending double tap expires 225 ms after the release
										// stamped in doubleUpTime. If it is still pending, this
										// move reports DoubleDn and returns at once, skipping the
										// remaining pointers and the stick update.
										if (System.currentTimeMillis() - doubleUpTime > doubleTapWindowMs)
										{
											doubleTapPending = false;
										}
										if (doubleTapPending)
										{
											tapCountDown = 0;
											GL2JNILib.nativeSetDoubleDn(true);
											GL2JNILib.nativeSetDoubleUp(false);
											doubleTapPending = false;
											tapCountUp = 0;
											return true;
										}
										doubleTapPending = false;
										tapCountUp = 0;
										GL2JNILib.nativeSetDoubleUp(false);
										// Otherwise, two taps in the y < 180 half within the
										// window also report DoubleDn.
										if (System.currentTimeMillis() - lastTapDownTime > doubleTapWindowMs)
										{
											tapCountDown = 0;
											lastTapDownTime = System.currentTimeMillis();
										}
										else if (tapCountDown == 1)
										{
											tapCountDown = 0;
											GL2JNILib.nativeSetDoubleDn(true);
											GL2JNILib.nativeSetDoubleUp(false);
											doubleTapPending = false;
										}
									}

									// Offsets are capped at 100 and scaled by 1.15, so each axis
									// stays within ±1.15. For example, x 250 gives offset 70 and
									// stickDeltaX 0.805, and y 100 gives stickDeltaY 0.92, which
									// is sent negated as -0.92.
									int absX = Math.abs(touchStartX - touchCurrentX);
									if (absX > 100) absX = 100;
									if (touchStartX - touchCurrentX < 0)
									{
										stickDeltaX = absX * 1.0F / 100 * 1.15F;
									}
									else
									{
										stickDeltaX = absX * -1.0F / 100 * 1.15F;
									}

									int absY = Math.abs(touchStartY - touchCurrentY);
									if (absY > 100) absY = 100;
									if (touchStartY - touchCurrentY > 0)
									{
										stickDeltaY = absY * 1.0F / 100 * 1.15F;
									}
									else
									{
										stickDeltaY = absY * -1.0F / 100 * 1.15F;
									}

									GL2JNILib.nativeSetTouchPadDTLeft(stickDeltaX, stickDeltaY * -1.0F, -1);
								}
								else if (pointerX > touchpadRightEdge - touchpadWidth
										&& pointerX <= touchpadRightEdge
										&& pointerY > 0
										&& pointerY < touchpadHeight)
								{
									pointerX -= touchpadRightEdge - touchpadWidth;
									pointerY *= -1;
									pointerY += touchpadHeight;
									pointerX = pointerX * 180 / touchpadWidth + 427;
									pointerY = pointerY * 180 / touchpadHeight + 150;
									GL2JNILib.nativeSetTouchPadTouchEvent(2, pointerX, pointerY, 3);
								}
								else
								{
									// A pointer outside both regions is treated as a release: code
									// 0 is sent and the directions, stick, deltas and double-tap
									// state are all cleared.
									pointerX -= touchpadRightEdge - touchpadWidth;
									pointerY *= -1;
									pointerY += touchpadHeight;
									pointerX = pointerX * 180 / touchpadWidth + 427;
									pointerY = pointerY * 180 / touchpadHeight + 150;
									GL2JNILib.nativeSetTouchPadTouchEvent(0, pointerX, pointerY, 3);
									touchpadTouchState = 0;
									tapCountUp = 0;
									tapCountDown = 0;
									doubleTapPending = false;
									GL2JNILib.nativeSetDoubleUp(false);
									GL2JNILib.nativeSetDoubleDn(false);
									GL2JNILib.nativeSetTouchPadDirections(false, false, false, false, false, false, false, false, false);
									GL2JNILib.nativeSetTouchPadDT(0.0F, 0.0F, -1);
									GL2JNILib.nativeSetTouchPadDTLeft(0.0F, 0.0F, -1);
								}
							}
							catch (Exception e)
							{
								// Broadly ignore all exceptions from pointer processing
							}
						}
						return true;
					}

					default:
					{
						// Other touchpad actions are consumed with no effect.
						return true;
					}
				}
			}
		}

		// Native codes differ from MotionEvent's: 1 for down, 0 for up and cancel, and ACTION_MOVE
		// (2) for move. ACTION_DOWN never carries pointer-index bits, so comparing the raw action
		// is enough for it.
		final boolean isPointerDown = (action == MotionEvent.ACTION_DOWN || maskedAction == MotionEvent.ACTION_POINTER_DOWN);
		final boolean isPointerUp = (maskedAction == MotionEvent.ACTION_POINTER_UP || maskedAction == MotionEvent.ACTION_UP);

		if (action == MotionEvent.ACTION_MOVE)
		{
			for (int i = 0; i < pointerCount; i++)
			{
				pointerId = event.getPointerId(i);
				pointerX = (int) event.getX(i);
				pointerY = (int) event.getY(i);

				// Ids 0 and 1 are forwarded when they are not marked down, or when they moved at
				// most 400 pixels on both axes since their last forwarded position. A jump over
				// 400 on either axis is dropped, while higher ids are always forwarded.
				if (pointerId >= 2 || pointerActive[pointerId] == -1
						|| Math.abs(pointerX - pointerLastX[pointerId]) <= 400
						&& Math.abs(pointerY - pointerLastY[pointerId]) <= 400)
				{
					try
					{
						if (MC4.libLoaded)
						{
							GL2JNILib.touchEvent(MotionEvent.ACTION_MOVE, pointerX, pointerY, pointerId);
						}
					}
					catch (Exception e)
					{
						// Ignore touch event exceptions
					}
					// The last position is updated only for forwarded moves, so a dropped jump is
					// measured again against the old point on the next move.
					if (pointerId < 2)
					{
						pointerLastX[pointerId] = pointerX;
						pointerLastY[pointerId] = pointerY;
					}
				}
			}
		}
		else if (action == MotionEvent.ACTION_CANCEL)
		{
			// Cancel ends every pointer with native up code 0 and clears their active marks.
			for (int i = 0; i < pointerCount; i++)
			{
				pointerId = event.getPointerId(i);
				try
				{
					if (MC4.libLoaded)
					{
						GL2JNILib.touchEvent(0, (int) event.getX(i), (int) event.getY(i), pointerId);
					}
				}
				catch (Exception e)
				{
					// Ignore touch event exceptions
				}
				if (pointerId < 2)
				{
					pointerActive[pointerId] = -1;
				}
			}
		}
		else if (isPointerDown)
		{
			// Ids 0 and 1 record their start point for the jump filter; both paths send the
			// position unchanged.
			if (pointerId < 2)
			{
				pointerLastX[pointerId] = pointerX;
				pointerLastY[pointerId] = pointerY;
				pointerActive[pointerId] = pointerId;
				action = 1; // native touch-down code
			}
			else
			{
				action = 1;
			}

			if (MC4.libLoaded)
			{
				GL2JNILib.touchEvent(action, pointerX, pointerY, pointerId);
			}
		}
		else if (isPointerUp)
		{
			final int upEventType;

			if (pointerId < 2)
			{
				// Clearing the mark lets this id's next moves pass the jump filter without a
				// distance check.
				pointerActive[pointerId] = -1;
				upEventType = 0;  // native touch-up code
			}
			else
			{
				upEventType = 0;
			}

			if (MC4.libLoaded)
			{
				GL2JNILib.touchEvent(upEventType, pointerX, pointerY, pointerId);
			}
		}

		return true;
	}

	private static int adjustPosX(int x)
	{
		// Returns its input unchanged, as does adjustPosY.
		return x;
	}

	private static int adjustPosY(int y)
	{
		return y;
	}

	// -----------------------------------------------------------------------
	// Keyboard / configuration changes
	// -----------------------------------------------------------------------

	private static boolean IsKeyboardEnabled(Configuration config)
	{
		// The result is true only when the first MC4 device check passes with navigation not
		// hidden, or when a hardware keyboard is not hidden. The last two branches only keep
		// false.
		boolean enabled = false;
		if (MC4.isXperiaPlay() && config.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO)
		{
			enabled = true;
		}
		else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
		{
			enabled = true;
		}
		else if (MC4.isXperiaPlay() && config.navigationHidden == Configuration.NAVIGATIONHIDDEN_YES)
		{
			enabled = false;
		}
		else if (config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES)
		{
			enabled = false;
		}
		return enabled;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Devices matched by this manufacturer and device test, or by MC4.isKindleDevice, skip the
		// layout change.
		boolean isHtcMechaDevice = Build.MANUFACTURER.contains("HTC") && Build.DEVICE.contains("mecha");
		configOrientation = newConfig.orientation;

		if (!isHtcMechaDevice && !MC4.isKindleDevice() && nativeInitialized && view != null)
		{
			// In portrait the view keeps a landscape size: fixedWidth and fixedHeight when both
			// are set, else the longer display side as width. For example, a 480 by 800 display
			// gives a view 800 wide and 480 high.
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

				if (layoutParams != null && getWindowManager() != null && getWindowManager().getDefaultDisplay() != null)
				{
					int w = getWindowManager().getDefaultDisplay().getWidth();
					int h = getWindowManager().getDefaultDisplay().getHeight();

					if (fixedWidth != 0 && fixedHeight != 0)
					{
						layoutParams.width = fixedWidth;
						layoutParams.height = fixedHeight;
					}
					else if (w > h)
					{
						layoutParams.width = w;
						layoutParams.height = h;
					}
					else
					{
						layoutParams.width = h;
						layoutParams.height = w;
					}

					view.setLayoutParams(layoutParams);
				}
			}
		}

		super.onConfigurationChanged(newConfig);

		// Initialises native code here if that has not happened yet and the library is now loaded.
		if (!nativeInitialized && MC4.libLoaded)
		{
			GL2JNILib.init();
			nativeInitialized = true;
		}

		keyboardEnabled = IsKeyboardEnabled(newConfig);
		if (MC4.libLoaded)
		{
			// The native side is told only once the library is loaded, but keyboardEnabled is
			// stored regardless.
			GL2JNILib.nativeKeyboardEnabled(keyboardEnabled, true);
		}

		if (!touchpadPointerEnabled)
		{
			enableSonyTouchpad(true);
		}
	}

	// -----------------------------------------------------------------------
	// Helper methods
	// -----------------------------------------------------------------------

	private boolean isGameStarted()
	{
		// Reads a static boolean from the installer class by reflection. Any lookup failure leaves
		// the result false, and throwables that are not Exceptions are also printed.
		boolean gameStarted = false;
		try
		{
			Class<?> installerClass = Class.forName(getPackageName() + ".installer.GameInstaller");
			gameStarted = installerClass.getField("mGameStarted").getBoolean(null);
		}
		catch (Exception ignored)
		{
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return gameStarted;
	}

	protected final boolean launchInstallerIfNeeded()
	{
		// Starts the installer activity when its class exists and its sbStarted flag is false or
		// unreadable, and returns true only then; a missing class returns false.
		boolean launched = false;
		try
		{
			String installerClassName = getPackageName() + ".installer.GameInstaller";
			Class<?> installerClass = Class.forName(installerClassName);
			boolean sbStarted = false;
			try
			{
				sbStarted = installerClass.getField("sbStarted").getBoolean(null);
			}
			catch (Exception ignored)
			{
			}
			if (!sbStarted)
			{
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), installerClassName);
				// CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing installer
				// activity in the task instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				launched = true;
			}
		}
		catch (ClassNotFoundException ignored)
		{
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return launched;
	}

	public void onGameReady()
	{
	}

	/**
	 * Hands the game's screen size to the portal before GL2JNILib.GLLiveLaunch opens it.
	 */
	public void onGLLiveLaunch()
	{
		GLLiveActivity.screenWidth = getScreenWidth();
		GLLiveActivity.screenHeight = getScreenHeight();
	}

	// -----------------------------------------------------------------------
	// Pause / resume
	// -----------------------------------------------------------------------

	private void pauseGame()
	{
		// The order is controller, rendering, accelerometer, then orientation listener. Sensors
		// are turned off only when a view exists, mirroring resumeGame.
		if (gameController != null)
		{
			gameController.onPause();
		}
		if (view != null)
		{
			view.pauseRendering();
			updateSensors(false);
		}
		if (orientationListener != null)
		{
			orientationListener.disable();
		}
	}

	private void updateSensors(boolean enabled)
	{
		// true restores the remembered sensorsEnabled state. false forces sensors off without
		// changing that state, so a pause does not lose the game's choice.
		if (enabled)
		{
			setSensorsEnabled(sensorsEnabled);
		}
		else
		{
			setSensorsEnabled(false);
		}
	}

	private void setSensorsEnabled(boolean enabled)
	{
		if (sensorManager != null)
		{
			// Unregistering first stops repeated calls from registering the accelerometer listener
			// twice. Only the accelerometer is handled here; the gyroscope goes through
			// setGyroEnabled.
			sensorManager.unregisterListener(accelerometerListener);
			if (enabled)
			{
				sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	@Override
	public void onUserInteraction()
	{
		if (!touchpadPointerEnabled)
		{
			enableSonyTouchpad(true);
		}
	}

	public static void SetOrientation(int orientation)
	{
		// Ignored below API level 9, without a live instance, or before native init.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			if (instance != null && instance.nativeInitialized)
			{
				instance.setRequestedOrientation(orientation);
			}
		}
	}

	public static void exitGame()
	{
		// Requires instance to be non-null, or this throws NullPointerException.
		instance.view = null;
		instance.finish();
		System.exit(0);
	}

	private static void setResourcePath(String path)
	{
		GL2JNILib.setResourcePath(path);
	}

	public static String getSDFolder()
	{
		// Asks the installer for its preferences name and the utilities class for the saved
		// SDFolder entry, all by reflection. If a step fails, sdFolder keeps its initial value and
		// the fixed default path is returned.
		String sdFolder = "";
		try
		{
			Class<?> installerClass = Class.forName("com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller");
			String prefsName = "";
			try
			{
				prefsName = installerClass.getField("mPreferencesName").get(null).toString();
			}
			catch (Exception ignored)
			{
			}
			Class<?> suUtilsClass = Class.forName("com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils");
			try
			{
				sdFolder = (String) suUtilsClass.getMethod("getPreferenceString", String.class, String.class).invoke(null, "SDFolder", prefsName);
			}
			catch (Exception ignored)
			{
			}
		}
		catch (ClassNotFoundException ignored)
		{
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return sdFolder == null || sdFolder.isEmpty() ? "/sdcard/gameloft/games/GloftM4HM" : sdFolder;
	}

	public final void setGyroEnabled(boolean enabled, float rate)
	{
		// Unregistering first makes a repeated enable replace the existing registration rather
		// than add a second one.
		sensorManager.unregisterListener(gyroscopeListener);
		if (enabled)
		{
			// A rate of 10 or more selects SENSOR_DELAY_GAME and lower rates select
			// SENSOR_DELAY_NORMAL; for example, 30 gives GAME and 5 gives NORMAL.
			int samplingPeriodUs = (rate >= 10.0F) ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_NORMAL;
			sensorManager.registerListener(gyroscopeListener, gyroscope, samplingPeriodUs);
		}
		else
		{
			gyroTimestamp = 0L;
		}
	}

	public final void applySensorState(boolean enabled)
	{
		// Applies the state now and remembers it, so resumeGame can restore it after a pause.
		setSensorsEnabled(enabled);
		sensorsEnabled = enabled;
	}

	public final void setViewEnabled(boolean enabled)
	{
		// Requires view to be set.
		view.setRenderingEnabled(enabled);
	}

	private void resumeGame()
	{
		// Reverses pauseGame, with sensors restored before rendering resumes.
		if (gameController != null)
		{
			gameController.onResume();
		}
		if (view != null)
		{
			updateSensors(true);
			view.resumeRendering();
		}
		if (orientationListener != null)
		{
			orientationListener.enable();
		}
	}

	public final void flushView()
	{
		if (view != null)
		{
			view.flush();
		}
	}

	// -----------------------------------------------------------------------
	// Getters / setters
	// -----------------------------------------------------------------------

	public final int getScreenWidth()
	{
		// Queries the display on every call instead of using the sizes cached in onCreate.
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	public final int getScreenHeight()
	{
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}

	public final RelativeLayout getOverlayLayout()
	{
		return overlayLayout;
	}

	public final void setOverlayLayout(RelativeLayout layout)
	{
		overlayLayout = layout;
	}

	// -----------------------------------------------------------------------
	// Gyro values and Sony Ericsson touch pad
	// -----------------------------------------------------------------------

	public static void resetGyroValues()
	{
		// Replaces the initial ±0.018 and ±0.030 ranges with zero on every axis.
		gyroXMin = 0.0F;
		gyroXMax = 0.0F;
		gyroYMin = 0.0F;
		gyroYMax = 0.0F;
		gyroZMin = 0.0F;
		gyroZMax = 0.0F;
	}

	public final void enableSonyTouchpad(boolean enable)
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;

		// Acts only on the listed device models. Elsewhere it returns with touchpadPointerEnabled
		// still false, so callers keep retrying on later events.
		if (manufacturer.equals("Sony Ericsson") && (device.startsWith("R800") || device.startsWith("SO-01D")))
		{
			try
			{
				View rootView = getWindow().getDecorView().getRootView();
				// Needs native code to be ready and the decor root to have a parent. On success,
				// touchpadPointerEnabled stops further calls from onCreate, onTouchEvent,
				// onConfigurationChanged and onUserInteraction.
				if (rootView != null && nativeInitialized)
				{
					ViewParent parent = rootView.getParent();
					if (parent != null)
					{
						GL2JNILib.processTouchpadAsPointer(0, parent, true);
						touchpadPointerEnabled = true;
					}
				}
			}
			catch (Exception ignored)
			{
			}
		}
	}
}
