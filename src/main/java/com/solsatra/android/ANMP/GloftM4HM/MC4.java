/*
 * Runs the game's main Android activity and a set of public static helpers that report device
 * facts, network state and volume, drive the keyboard and loading overlays, start social logins
 * and build URLs. Start-up goes through onCreate (receivers, system managers, /proc/cpuinfo
 * parsing, EULA dialog) and then onResume, whose TypeState switch first launches GameInstaller and
 * on a later resume calls initialize() to load the native library and build the overlay layouts.
 * Almost every static helper reaches the live activity through MC4.activity, set by onCreate. UI
 * work is moved to the main thread with runOnUiThread, a main-looper Handler or messageHandler.
 * Key, motion and focus callbacks turn Android input into GL2JNILib events, remapping controller
 * keys by mogaConnectionState and detecting d-pad double taps.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftM4HM.Eula.EulaDialog;
import com.solsatra.android.ANMP.GloftM4HM.Eula.EulaCallback;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.DataSharing;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftM4HM.PackageUtils.PermissionPlugin;
import com.solsatra.android.ANMP.GloftM4HM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftM4HM.GLiveHTML.GLLiveActivity;
import com.solsatra.android.ANMP.GloftM4HM.iab.InAppBilling;
import com.solsatra.android.ANMP.GloftM4HM.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftM4HM.models.AndroidAppProcess;
import com.solsatra.android.ANMP.GloftM4HM.utils.GoogleAnalyticsTracker;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glot.PortingJNI;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MC4 extends GL2JNIActivity implements EulaCallback {

	/**
	 * Codes sent to GL2JNILib.keyboardEvent when controller keys are remapped; for example
	 * ProccessMogaProModeBKey turns input 158 into keyCodeD (109) and 315 into keyCodeC (108).
	 */
	public static final int keyCodeA = 99;
	public static final int keyCodeB = 100;
	public static final int keyCodeC = 108;
	public static final int keyCodeD = 109;
	public static final int keyCodeE = 102;
	public static final int keyCodeF = 103;

	/**
	 * When true, the next back or menu key-up (or, in controller state 3, the matching controller
	 * key-up) returns false without reaching native code, and the flag is cleared; onCreate resets
	 * it.
	 */
	public static boolean backKeyPending = false;
	/**
	 * Read by ordinal in onResume: INITIAL (0) launches GameInstaller, READY_TO_START (1) calls
	 * initialize() once GameInstaller.sbStarted is set, and GAME_STARTED (2), which initialize()
	 * sets, only hides the keyboard.
	 */
	private TypeState typeState = TypeState.INITIAL;

	static AlertDialog eulaDialog;
	int loadingGravity = 0;

	private static final int keyboardTypeNone = 0;
	private static final int keyboardTypeOne = 1;
	private static final int keyboardTypeTwo = 2;

	private static final int keyboardSoftFlag = 0x00000011;

	/**
	 * -1 means no soft keyboard is open; showKeyboard stores the native input type here,
	 * openKeyboard picks filters and input type from it, and hideKeyboard resets it to -1.
	 */
	private int keyboardInputMode = -1;

	boolean gameResumed = false;
	EditText keyboardEditText = null;

	public static final int windowFlagNone = 0x80000000;
	public static final int windowFlagFullscreen = 0x00000400;
	public static final int windowFlagNoLimits = 0x00000200;
	public static final int windowFlagInScreen = 0x00000100;
	private static final int windowFlagMask = (windowFlagNone | windowFlagFullscreen);
	private static final int windowFlagMaskExtra = 0x00000600;

	static LinearLayout keyboardTopLayout;
	static Button keyboardButton;
	static LinearLayout keyboardBottomLayout;
	static ImageButton keyboardImageButton;
	/**
	 * Shared by all instances and built in onCreate: a 17-character length limit followed by
	 * OffensiveWordFilter, used for every keyboard mode except 3 and 4.
	 */
	private static InputFilter[] keyboardFilters;

	private Handler messageHandler = null;
	public static final int one = 1;
	public static Resources res;
	/**
	 * Set in onCreate; the static helpers dereference it without a null check except hideloading,
	 * hideloadingGameplay, showloading, showloadingGameplay and showKindleBar, so calling the
	 * others before onCreate throws NullPointerException.
	 */
	public static MC4 activity;

	private int keyboardMaxLength = 0;

	/**
	 * Created once by InitSocials and used later by onActivityResult and onResume; they stay null
	 * until socialsInitDone is true.
	 */
	private static PlatformAndroid platformAndroid;
	private static FacebookAndroidGLSocialLib facebookSocial;
	private ConnectivityManager connectivityManager;

	/**
	 * Computed in onCreate from the manufacturer and device strings; onResume uses it to skip the
	 * resume path while configOrientation is 1.
	 */
	boolean htcMecha = false;
	private WifiManager wifiManager;

	static AudioManager audioManager;
	/**
	 * Keeps PortingJNI.Init to a single call per activity instance even if initialize() runs
	 * again.
	 */
	private boolean portingInitDone = false;

	/**
	 * Created lazily in onResume, acquired whenever it is not already held, released by onPause,
	 * and by Exit, which also drops the reference.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Refreshed on each resume pass from the auto-rotate system setting: true when that setting
	 * reads 0.
	 */
	private boolean screenLocked;

	public static final int keyCodeBack = 4;
	public static final int keyCodeTwo = 2;

	public static final int keyCodeDpadUp = 19;
	public static final int keyCodeDpadDown = 20;

	public static final int keyCodeDpadLeft = 21;
	public static final int keyCodeDpadRight = 22;
	public static final int keyCodeDpadCenter = 23;
	/**
	 * Set to 1 when a listed controller key is seen in controller state 3; the next back, center
	 * or keyCodeC event is then consumed and the flag reset to 0.
	 */
	int mogaKeyHeld = 0;
	public static final int keyCodeMoveEnd = 123;

	public static String prefsName = "MC4Prefs";
	/**
	 * Build strings are read once when the class loads; all device checks below compare against
	 * these copies.
	 */
	static String deviceManufacturer = Build.MANUFACTURER;
	private static String deviceModel = Build.MODEL;
	static String deviceName = android.os.Build.DEVICE;
	public static boolean orientationEnabled = true;

	/**
	 * resumeAllowed gates both the native resume call and focus-driven onResume; the other flags
	 * are toggled by key and focus handling in this class.
	 */
	public static boolean resumeAllowed = true;
	public static boolean libLoaded = false;
	public static boolean skipKeyUp = false;
	public static boolean legacyHoneycomb = false;
	public static boolean focusIgnored = false;

	/**
	 * Changed only through setSkipPurgeBuffers, where 0 clears it, 1 sets it and any other value
	 * leaves it as is.
	 */
	public static boolean skipPurgeBuffers = false;
	/**
	 * Last index passed to fillUrlParams; stays -1 until the first call.
	 */
	public static int languageIndex = -1;

	private static boolean socialsInitDone = false;
	private static GameAPIAndroidGLSocialLib gameApiSocial = null;

	/**
	 * Period in milliseconds for killTask; onCreate schedules the same 5000 ms delay and period
	 * directly.
	 */
	private final int killDelay = 5000;
	private Timer pollTimer;
	/**
	 * One TimerTask instance; java.util.Timer lets a task be scheduled only once, and onCreate
	 * already schedules this one.
	 */
	TimerTask killTask = new PeriodicUpdateTask(this);

	/**
	 * Tracked state of the bar toggled by showKindleBar, which skips the UI call when the
	 * requested state equals this value.
	 */
	static boolean kindleBarVisible = true;
	/**
	 * Three sets of eleven drawables whose entries follow the same order by resource name (ok,
	 * use, add, send, pays, get, plus, count, call, off, ans), so one index selects the matching
	 * icon in any set.
	 */
	public static int[] iconIdsSetA = { R.drawable.normal_ok_a,
			R.drawable.normal_use_a, R.drawable.normal_add_a,
			R.drawable.normal_send_a, R.drawable.normal_pays_a,
			R.drawable.normal_get_a, R.drawable.normal_plus_a,
			R.drawable.normal_count_a, R.drawable.normal_call_a,
			R.drawable.normal_off_a, R.drawable.normal_ans_a };

	public static int[] iconIdsSetB = { R.drawable.happy_ok_a,
			R.drawable.happy_use_a, R.drawable.happy_add_a,
			R.drawable.happy_send_a, R.drawable.happy_pays_a,
			R.drawable.happy_get_a, R.drawable.happy_plus_a,
			R.drawable.happy_count_a, R.drawable.happy_call_a,
			R.drawable.happy_off_a, R.drawable.happy_ans_a };

	public static int[] iconIdsSetC = { R.drawable.game_ok_a,
			R.drawable.game_use_a, R.drawable.game_add_a,
			R.drawable.game_send_a, R.drawable.game_pays_a,
			R.drawable.game_get_a, R.drawable.game_plus_a,
			R.drawable.game_count_a, R.drawable.game_call_a,
			R.drawable.game_off_a, R.drawable.game_ans_a };

	/**
	 * 0 by default; onKeyDown and onKeyUp remap keys differently for values 2, 3, 4 and 5 or more.
	 */
	static int mogaConnectionState = 0;
	/**
	 * Cache for isXperiaPlay: -1 until first computed, then 1 or 0.
	 */
	private static int xperiaPlayState = -1;

	/**
	 * The edit text is added to this activity's content view at most once; later shows only toggle
	 * its visibility.
	 */
	private boolean keyboardViewAdded = false;

	public static native void nativeLoginToMultiplayerUseGPGS();

	@Override
	public final void onAccept() {
		// Stores the flag that onCreate reads to decide whether to show the EULA dialog; once
		// true, later launches skip the dialog.
		SUtils.setPreference(this, "waa_eula_accepted", Boolean.TRUE, prefsName);
	}

	/**
	 * Registered in onCreate and again in onResume if needed; receiverRegistered tracks whether it
	 * is currently registered.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	/**
	 * Filled from /proc/cpuinfo in onCreate and returned by getProcessorNum, getArchitecture and
	 * getMicroArchitecture.
	 */
	static int processorCount = 0;
	static int cpuArchitecture = 0;
	static int cpuMicroArchitecture = 0;

	static Toast toast = null;
	static long lastToastTime = 0;
	static long toastInterval = 2000; // 2000 ms


    /**
     * Set at the end of onPause and cleared at the end of onResume; it keeps pauseGame from
     * running twice and lets onResume tell a real resume from the first start.
     */
    public static boolean gamePaused = false;
    /**
     * Set when an up-up double tap is recognised; a down press within doubleTapInterval of that
     * second up release turns into a double-down instead.
     */
    public static boolean doubleUpPending = false;

	/**
	 * Indexed by fillUrlParams with the caller's language index, so valid indexes are 0 to 10;
	 * anything else throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] languageCodes = { "EN", "FR", "DE", "IT",
			"SP", "JP", "KR", "CN", "BR", "RU", "TR" };

	/**
	 * Set by InitSocials when Google Play services are not reported as available; read through
	 * isHideGooglePlus.
	 */
	public static boolean googlePlusHidden = false;
	/**
	 * Overlay layouts built in initialize() and added to the content view in onActivityResult
	 * after the intro video finishes.
	 */
	RelativeLayout mainLayout;
	LinearLayout loadingLayout;
	private RelativeLayout welcomeLayout;
	private RelativeLayout socialOverlayLayout;

	/**
	 * Overlay buttons and the info dialog: built by the show tasks, removed by the hide tasks.
	 * The info texts are per language (languageCodes order), loaded in onCreate.
	 */
	static ImageButton gpgsButton;
	static LinearLayout gpgsButtonLayout;
	static Button infoButton;
	static LinearLayout infoButtonLayout;
	static AlertDialog infoDialog;
	static boolean infoDialogOpen = false;
	static String[] infoTitles;
	static String[] infoButtonLabels;
	static String[] infoMessages;

	/**
	 * Screen state seen by ScreenStateReceiver: a screen-off arms resumeOnScreenOn when
	 * flagResumeOnScreenOff is set, and the next screen-on then resumes the game.
	 */
	static boolean screenActive = true;
	boolean resumeOnScreenOn = false;
	boolean flagResumeOnScreenOff = true;
	/** Set when back closed the soft keyboard. */
	static boolean keyboardClosedByBack = false;

	/**
	 * Sets the SUtils context at construction so helpers such as getIMEI, which read
	 * SUtils.getContext(), have a context even before onCreate runs.
	 */
	public MC4() {
		SUtils.setContext(this);
	}

	/**
	 * Upper-cases the input and scans five blacklist string arrays from resources; a hit needs the
	 * same length and containment, so only an exact match with an upper-case entry returns true.
	 * For example "ABC" matches the entry "ABC" but not "ABCD". Requires res, which onCreate sets.
	 */
	public static boolean CheckOffensiveWords(String text) {
		String upper = text.toUpperCase();
		String[] words = res.getStringArray(R.array.BL_A);
		for (int i = 0; i < words.length; i++)
			if (upper.length() == words[i].length()
					&& upper.indexOf(words[i], 0) != -1)
				return true;

		words = res.getStringArray(R.array.BL_B);
		for (int i = 0; i < words.length; i++)
			if (upper.length() == words[i].length()
					&& upper.indexOf(words[i], 0) != -1)
				return true;

		words = res.getStringArray(R.array.BL_C);
		for (int i = 0; i < words.length; i++)
			if (upper.length() == words[i].length()
					&& upper.indexOf(words[i], 0) != -1)
				return true;

		words = res.getStringArray(R.array.BL_D);
		for (int i = 0; i < words.length; i++)
			if (upper.length() == words[i].length()
					&& upper.indexOf(words[i], 0) != -1)
				return true;

		words = res.getStringArray(R.array.BL_E);
		for (int i = 0; i < words.length; i++)
			if (upper.length() == words[i].length()
					&& upper.indexOf(words[i], 0) != -1)
				return true;

		return false;
	}

	/**
	 * Releases the wake lock if held before finishing the activity, so the partial lock taken in
	 * onResume does not outlive the game.
	 */
	public static void Exit() {
		if (activity.wakeLock != null) {
			if (activity.wakeLock.isHeld())
				activity.wakeLock.release();
			activity.wakeLock = null;
		}

		activity.finish();
	}

	public static void GameLaunchTracking() {
		Tracking.setFlag(17);
		Tracking.onLaunchGame();
	}

	public static String GetGooglePlusUsernameByID(String id) {
		return GameAPIAndroidGLSocialLib.GetGooglePlusUsernameByID(id);
	}

	/**
	 * Runs once per process, guarded by socialsInitDone. The GameAPI object gets socialOverlayLayout,
	 * which initialize() creates, so calling this earlier passes null. Exceptions from the Play
	 * services check are logged, and the method still marks itself done.
	 */
	public static void InitSocials() {
		if (socialsInitDone)
			return;

		platformAndroid = new PlatformAndroid(activity);
		platformAndroid.nativeInit();
		facebookSocial = new FacebookAndroidGLSocialLib(activity,
				activity);
		facebookSocial.nativeInit();
		gameApiSocial = new GameAPIAndroidGLSocialLib(activity,
				activity.socialOverlayLayout);
		gameApiSocial.nativeInit();
		try {
			int googlePlayServicesAvailable = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(activity);
			if (googlePlayServicesAvailable != ConnectionResult.SUCCESS)
				googlePlusHidden = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		socialsInitDone = true;
	}

	/**
	 * Returns 1 when the auto-rotate setting read in onResume was off, else 0.
	 */
	public static int IsScreenLock() {
		return activity.screenLocked ? 1 : 0;
	}

	public static int IsWifiEnabled() {
		return activity.wifiManager.isWifiEnabled() ? 1 : 0;
	}

	/**
	 * Checks network types 0 and 1 and returns 1 if either is connected or connecting; type 0
	 * falls back to UNKNOWN when no info is returned for it.
	 */
	public static int IsWifiOr3GEnabled() {
		NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
		if (activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
			mobile = activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}
		NetworkInfo.State wifi = activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			return 1;
		}
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			return 1;
		}
		return 0;
	}

	/**
	 * Maps controller codes to game codes: 96 to 23 (keyCodeDpadCenter), 97 to 123
	 * (keyCodeMoveEnd), 158 to 109 (keyCodeD) and 315 to 108 (keyCodeC); others pass through. The
	 * flag is inverted for native code: false, from onKeyDown, sends a press, and true, from
	 * onKeyUp, sends a release.
	 */
	private static void ProccessMogaProModeBKey(int keyCode, boolean release)
	{
		int gameKey = keyCode;
		switch (keyCode)
		{
		default:
			break;
		case 96:
			gameKey = keyCodeDpadCenter;
			break;
		case 97:
			gameKey = keyCodeMoveEnd;
			break;
		case 158:
			gameKey = keyCodeD;
			break;
		case 315:
			gameKey = keyCodeC;
			break;
		}
		if (!release)
		{
			GL2JNILib.keyboardEvent(gameKey, true);
			return;
		}

		GL2JNILib.keyboardEvent(gameKey, false);
	}

	public static void SetPreserveContext(boolean preserve)
	{
		activity.setViewEnabled(preserve);
	}

	/**
	 * Builds the dialog on the caller's thread but shows it on the UI thread, so native threads
	 * can call this directly.
	 */
	public static void ShowAlert(String title, String message, String buttonLabel)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(buttonLabel, new NoOpDialogClickListener());
		activity.runOnUiThread(new ShowDialogTask(builder));
	}

	public static boolean allowCheats()
	{
		return false;
	}

	// exits the game when a process from a known cheat tool is running
	private static void checkPiracyApps()
	{
		for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager)activity.getSystemService("activity")).getRunningAppProcesses()) {
			if (processInfo.processName.contains("com.cih.")) {
				GL2JNIActivity.exitGame();
			}
		}
	}

	public static void downloadWelcomeScreen( int language)
	{
		// Negative values are clamped to 0 before being passed on.
		SplashScreenActivity.cacheAndWait(language < 0 ? 0 : language);
	}

	/**
	 * Stores languageIndex, then replaces placeholder tokens in url with game, platform, version,
	 * language, country, device, firmware and device-id values. Every step after the first uses
	 * replaceAll, so tokens are regular expressions and '$' or '\' in a value would be read as
	 * replacement syntax. OPTOUT gets the ad-id status, and ADID is filled only when that status
	 * is 0, else emptied. Spaces are removed at the end, so a manufacturer "ABC" and model "X 1"
	 * become "ABC_X1".
	 */
	public static String fillUrlParams(String url, int languageIndex)
	{
		MC4.languageIndex = languageIndex;

		String replacedUrl = url.replace("CURRENTGAME", "M4HM")
				.replaceAll("IPHO", "ANMP")
				.replaceAll("VERSION", "1.2.3")
				.replaceAll("LANG", MC4.languageCodes[languageIndex])
				.replaceAll("COUNTRY", MC4.getCountry())
				.replaceAll("DEVICE", MC4.deviceManufacturer + "_" + MC4.deviceModel)
				.replaceAll("FIRMWARE", Build.VERSION.RELEASE)
				.replaceAll("VERLETTER", "1.2.3e")
				.replaceAll("HDIDFV", Device.getHDIDFV())
				.replaceAll("CLIENTID", "YOUR_CLIENT_ID");

		int status = Device.getGoogleAdIdStatus();
		replacedUrl = replacedUrl.replaceAll("OPTOUT", status + "");
		replacedUrl = replacedUrl.replaceAll("ADID", (status == 0) ? "" + Device.getGoogleAdId() : "");
		return replacedUrl.replaceAll(" ", "");
	}

	// exits the game when a process from a known cheat tool is running
	static void gameHackerKiller()
	{
		for (AndroidAppProcess process : ProcessManager.getRunningAppProcesses())
		{
			if (!process.getName().contains("gamehack") && !process.getName().contains("gameguardian")
					&& !process.getName().contains("clansofclash") && !process.getName().contains("InAppBillingService.LUCK")
					&& !process.getName().contains("darkswords") && !process.getName().contains("landlordgames.tycoon")
					&& !process.getName().contains("hypa.io.slither")) {
				continue;
			}
			GL2JNIActivity.exitGame();
		}
	}

	/**
	 * Starts a new thread for every hit, so callers never block on the network request.
	 */
	public static void generateHit(String url) {
		new Thread(new UrlPingTask(url)).start();
	}

	/**
	 * Stores the info string on InGameBrowser before opening the customer care page.
	 */
	public static void generateHitCustomerCare(String url, String info) {
		InGameBrowser.customerCareInfo = info;

		InGameBrowser.showCustomerCare();
		return;
	}

	public static MC4 getActivityContext() {
		return activity;
	}

	public static int getArchitecture() {
		return cpuArchitecture;
	}

	public static int getBuildVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Starts at 9 and lowers the value only for manufacturer and device strings listed below; any
	 * device not matched keeps 9. Free memory and threshold are read but do not affect the result.
	 */
	public static int getGeneration() {
		int i = 9;
		ActivityManager localActivityManager = (ActivityManager)activity.getSystemService("activity");
		ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
		localActivityManager.getMemoryInfo(localMemoryInfo);
		long availMem = localMemoryInfo.availMem;
		long threshold = localMemoryInfo.threshold;
		if ((deviceManufacturer.toLowerCase().contains("motorola")) &&
			(deviceName.contains("cdma_shadow"))) {
			i = 0;
		}
		else if (deviceManufacturer.contains("LGE")) {
			if (MC4.deviceName.contains("thunderg")) {
				i = 0;
			}
			else if (MC4.deviceName.contains("p2")) {
				i = 1;
			}

		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceName.contains("I9000")) {
				i = 0;
			}
			else if ((MC4.deviceName.contains("T959")) || (deviceName.contains("galaxysmtd")) || (MC4.deviceName.toLowerCase().contains("m110s")))
			{
				i = 0;
			}
			else {
				if (MC4.deviceName.contains("ISW11SC")) {
					i = 1;
				}
				else if (MC4.deviceName.contains("manta")) {
					i = 1;
				}
				else if (MC4.deviceModel.contains("I8190")) {
					i = 1;
				}
				else if (MC4.deviceModel.contains("I9300")) {
					i = 3;
				}
			}
		}
		else {
			if (MC4.deviceManufacturer.equals("Sony Ericsson")) {
				if ((MC4.deviceName.startsWith("R800")) || (MC4.deviceName.startsWith("SO-01D")) || (MC4.deviceName.startsWith("MT15i")))
				{
					i = 0;
				}
				else if (MC4.deviceName.contains("ST25i")) {
					i = 0;
				}
			}
			else if (MC4.deviceManufacturer.equals("asus")) {
				if (MC4.deviceName.startsWith("grouper")) {
					i = 1;
				}
			}
		}
		return i;
	}

	/**
	 * Returns 0 unless a rule below matches. SDK levels 11 to 13 take priority over manufacturer
	 * checks, giving 3 except on "maguro" devices.
	 */
	public static int getGyroMode() {
		int i = 0;
		if ((Build.VERSION.SDK_INT > 10) && (Build.VERSION.SDK_INT < 14)) {
			if (deviceName.contains("maguro")) {
				i = 0;
			}
			else {
				i = 3;
			}
		}
		else if (deviceManufacturer.toLowerCase().contains("asus")) {
			if ((MC4.deviceName.toLowerCase().contains("tf201")) || (MC4.deviceName.toLowerCase().contains("101")) || (MC4.deviceName.toLowerCase().contains("tf700t"))) {
				i = 3;
			}
			else if (MC4.deviceName.toLowerCase().contains("padfone")) {
				// Only padfone displays with a width or height of at least 1280 pixels get mode 3;
				// for example 1280x800 qualifies and 960x540 stays 0.
				int width = activity.getWindowManager().getDefaultDisplay().getWidth();
				int height = activity.getWindowManager().getDefaultDisplay().getHeight();
				if ((width >= 1280) || (height >= 1280))
					i = 3;
			}
			else if (MC4.deviceName.toLowerCase().contains("me302c")) {
				i = 3;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceName.toLowerCase().contains("m190s")) {
				i = 1;
			}
			else if (MC4.deviceName.toLowerCase().contains("m180s")) {
				i = 2;
			}
			else if ((MC4.deviceName.toLowerCase().contains("p7510")) || (MC4.deviceName.toLowerCase().contains("p7300")) || (MC4.deviceName.toLowerCase().contains("p7500")) || (MC4.deviceName.toLowerCase().contains("p4note")) || (MC4.deviceName.toLowerCase().contains("e140s")) || (MC4.deviceName.toLowerCase().contains("manta")) || (MC4.deviceName.toLowerCase().contains("p6800")) || (MC4.deviceModel.toLowerCase().contains("nexus 10")) || (MC4.deviceName.toLowerCase().contains("m380s")) || (MC4.deviceModel.toLowerCase().contains("e150s"))) {
				i = 3;
			}
			else if ((MC4.deviceName.toLowerCase().contains("p1010")) || (MC4.deviceName.toLowerCase().contains("gt-p1000")) || (MC4.deviceModel.toLowerCase().contains("gt-p1000"))) {
				i = 4;
			}
			else if (MC4.deviceName.toLowerCase().contains("sc-05d")) {
				i = 6;
			}
			else if ((MC4.deviceName.toLowerCase().contains("lt03wifi")) || (MC4.deviceModel.toLowerCase().contains("sm-p600"))) {
				i = 3;
			}
			else if ((MC4.deviceName.toLowerCase().contains("sgh-i957")) || (MC4.deviceModel.toLowerCase().contains("sgh-i957")))	{
				i = 3;
			}
			else if ((MC4.deviceName.toLowerCase().contains("crespo")) || (MC4.deviceModel.toLowerCase().contains("nexus s"))) {
				i = 1;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("motorola")) {
			if ((MC4.deviceName.toLowerCase().contains("mz600")) || (MC4.deviceModel.toLowerCase().contains("xoom")) || (MC4.deviceName.toLowerCase().contains("stingray"))) {
				i = 3;
			}
			else if (MC4.deviceModel.toLowerCase().contains("mz609")) {
				i = 3;
			}
			else if ((MC4.deviceModel.toLowerCase().contains("fleming")) || (MC4.deviceName.toLowerCase().contains("mz609")) || (MC4.deviceName.toLowerCase().contains("fleming"))) {
				i = 3;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("amazon")) {
			if ((MC4.deviceName.toLowerCase().contains("d01e")) || (MC4.deviceModel.toLowerCase().contains("kftt"))) {
				i = 1;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("acer")) {
			if ((MC4.deviceName.toLowerCase().contains("picasso")) || (MC4.deviceName.toLowerCase().contains("a500")) || (MC4.deviceModel.toLowerCase().contains("a500")) || (MC4.deviceModel.toLowerCase().contains("a501"))) {
				i = 3;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("sony")) {
			if ((MC4.deviceName.toLowerCase().contains("sony tablet s")) || (MC4.deviceModel.toLowerCase().contains("sony tablet s")) || (MC4.deviceName.toLowerCase().contains("sony tablet z")) || (MC4.deviceModel.toLowerCase().contains("sony tablet z")) || (MC4.deviceName.toLowerCase().contains("sgp321")) || (MC4.deviceModel.toLowerCase().contains("sgp321")) || (MC4.deviceModel.toLowerCase().contains("sgp511"))) {
				i = 3;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("lenovo")) {
			if (MC4.deviceName.toLowerCase().contains("k800")) {
				i = 2;
			}
		} else if ((MC4.deviceManufacturer.toLowerCase().contains("toshiba")) && ((MC4.deviceName.toLowerCase().contains("tostab12ba")) || (MC4.deviceModel.toLowerCase().contains("at10le-a")))) {
			i = 3;
		}
		return i;
	}

	/**
	 * Returns 0 unless one of the listed manufacturer and model combinations matches.
	 */
	public static int getGyroSensibility() {
		int i = 0;
		String release = Build.VERSION.RELEASE;
		if (deviceManufacturer.toLowerCase().contains("samsung")) {
			if ((MC4.deviceName.contains("crespo")) && (MC4.deviceModel.toLowerCase().contains("nexus s"))) {
				i = 2;
			}
			else if (MC4.deviceName.contains("SC-02C")) {
				i = 3;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("lge")) {
			if ((MC4.deviceName.toLowerCase().contains("su660")) || (MC4.deviceName.toLowerCase().contains("p970"))) {
				i = 1;
			}
			else if (MC4.deviceModel.toLowerCase().contains("su540")) {
				i = 3;
			}
		}
		else if (MC4.deviceManufacturer.toLowerCase().contains("motorola")) {
			if ((MC4.deviceName.contains("cdma_targa")) || (MC4.deviceModel.toLowerCase().contains("mz609"))) {
				i = 2;
			}
			// Checked after the first motorola rule, so a "xoom" model ends with 4 even if it also
			// matched that rule.
			if (MC4.deviceModel.toLowerCase().contains("xoom")) {
				i = 4;
			}
		}
		else if ((MC4.deviceManufacturer.toLowerCase().contains("fujitsu")) && (MC4.deviceModel.toLowerCase().contains("isw13f"))) {
			i = 3;
		}
		else if ((MC4.deviceManufacturer.toLowerCase().contains("asus")) && (MC4.deviceModel.toLowerCase().contains("nexus")) && (release.toLowerCase().contains("l"))) {
			i = 2;
		}
		return i;
	}

	/**
	 * Tries identifiers in order and returns the first non-empty one: telephony device id,
	 * Build.SERIAL on SDK 9 and above (skipping "unknown"), the ro.serialno system property by
	 * reflection, the secure android_id, then an id stored in a file. If all are empty it
	 * generates a random UUID without dashes, writes it to that file and marks it read-only so
	 * later calls return the same value. Returns null when SUtils has no context.
	 */
	public static String getIMEI() {
		String uuid;
		if (SUtils.getContext() == null) {
			uuid = null;
		}
		else {
			uuid = ((TelephonyManager)SUtils.getContext().getSystemService("phone")).getDeviceId();

			if ((uuid == null) || (uuid.length() <= 0))
			{
				if (Build.VERSION.SDK_INT >= 9)
				{
					uuid = Build.SERIAL;
					if ((uuid != null) && (uuid.length() > 0) && !"unknown".equals(uuid)) {
						return uuid;
					}
				}

				try
				{
					Class systemPropertyClass = Class.forName("android.os.SystemProperties");
					uuid = (String)systemPropertyClass.getMethod("get", new Class[]{ String.class }).invoke(systemPropertyClass, new Object[] { "ro.serialno" });
					if ((uuid != null) && (uuid.length() > 0) && !"unknown".equals(uuid)) {
						return uuid;
					}
				}
				catch (Exception error)
				{
				}

				uuid = Settings.Secure.getString(SUtils.getContext().getContentResolver(), "android_id");
				if ((uuid == null) || (uuid.length() <= 0))
				{
					uuid = SUtils.ReadFile("/sdcard/solsatra/games/GloftM4HM/.nomedia");
					if ((uuid == null) || (uuid.length() == 0))
					{
						uuid = UUID.randomUUID().toString().replaceAll("-", "");
						SUtils.WriteFile("/sdcard/solsatra/games/GloftM4HM/.nomedia", uuid);
						try {
							File localFile = new File("/sdcard/solsatra/games/GloftM4HM/.nomedia");
							if (localFile.exists()) {
								localFile.setReadOnly();
							}
						}
						catch (Exception e) {
						}
					}
				}
			}
		}

		return uuid;
	}

	/**
	 * Counts bytes by reading the stream to its end in 1024-byte chunks, then calls reset(), so
	 * the stream must support mark/reset with a mark set beforehand or reset throws IOException.
	 */
	private static long getInputStreamSize(InputStream inputStream)
		throws IOException
	{
		long l = 0L;
		byte[] arrayOfByte = new byte[1024];
		int cnt = inputStream.read(arrayOfByte);
		while( cnt != -1) {
			l += cnt;
			cnt = inputStream.read(arrayOfByte);
		}
		inputStream.reset();
		return l;
	}

	/**
	 * Uses the file name stored under ExpansionPrefs, falling back to a built-in name when the
	 * stored value is blank, and places it in the package's obb folder on external storage.
	 */
	public static String getMainFileLocation() {
		String name = "mainFileName";
		String str = SUtils.getPreferenceString(name, "", "ExpansionPrefs");
		if (str.trim().length() == 0) {
			str = "main.1100.com.solsatra.android.ANMP.GloftM4HM.obb";
		}
		return Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftM4HM" + File.separator + str;
	}

    /**
     * Converts the current music volume to a percentage of its maximum with integer
     * division; for example 7 of 15 gives 700/15 = 46.
     */
    public static int getMasterVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return (volume * 100) / maxVolume;
    }

	public static int getMicroArchitecture() {
		return cpuMicroArchitecture;
	}

	/**
	 * The 17-character limit matches the LengthFilter(17) that keyboardFilters apply to entered
	 * text.
	 */
	public static String getPassword() {
		String pass = GLLiveActivity.getPassword();
		// passwords longer than 17 characters are discarded
		if (pass.length() > 17) {
			return "";
		}
		return pass;
	}

	/**
	 * Same lookup as getMainFileLocation but for the patch file name and its own fallback.
	 */
	public static String getPatchFileLocation() {
		String name = "patchFileName";
		String str = SUtils.getPreferenceString(name, "", "ExpansionPrefs");
		if (str.trim().length() == 0) {
			str = "patch.12222.com.solsatra.android.ANMP.GloftM4HM.obb";
		}
		return Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftM4HM" + File.separator + str;
	}

	public static int getProcessorNum() {
		return processorCount;
	}

	public static String getSDFolder() {
		String sdFolder = SUtils.getPreferenceString("SDFolder",
			GameInstaller.mPreferencesName);
		if (sdFolder.isEmpty()) {
			sdFolder = "/sdcard/gameloft/games/GloftM4HM";
		}
		return sdFolder;
	}

	@Override
	public final void onGameReady() {
		if (receiverRegistered) {
			unregisterReceiver(screenReceiver);
			receiverRegistered = false;
		}
	}

	public static String getUserAgent()
	{
		return Device.getUserAgent();
	}

	/**
	 * Returns an empty string for names longer than 17 characters, matching the keyboard's
	 * 17-character limit.
	 */
	public static String getUsername()
	{
		String user = GLLiveActivity.getUsername();
		if (user.length() > 17) {
			return "";
		}
		return user;
	}

	/**
	 * Starts from whether the sensor manager reports a default gyroscope, then forces false
	 * for each listed manufacturer and model; every check runs, so any match turns the result
	 * false.
	 */
	public static boolean hasGyroscope()
	{
		boolean bool = ((SensorManager)activity.getSystemService("sensor")).getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
		if (deviceManufacturer.toLowerCase().contains("fujitsu")) {
			if (MC4.deviceModel.toLowerCase().contains("isw13f")) {
				bool = false;
			}
		}
		if (deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceModel.toLowerCase().contains("e250s")) {
				bool = false;
			}
		}
		if (deviceManufacturer.contains("NVIDIA")) {
			if (MC4.deviceName.equals("roth")) {
				bool = false;
			}
		}
		if (MC4.deviceName.toLowerCase().contains("gt-p1000"))
		{
			bool = false;
		}
		else if (MC4.deviceModel.toLowerCase().contains("gt-p1000"))
		{
			bool = false;
		}
		else if (deviceManufacturer.contains("HTC")) {
			if (MC4.deviceName.toLowerCase().contains("ville"))
				bool = false;
		}
		if (deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceModel.toLowerCase().contains("nexus 10"))
				bool = false;
		}
		if (deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceModel.toLowerCase().contains("sgh-i957"))
				bool = false;
		}
		if (deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceModel.toLowerCase().contains("sgh-i717"))
				bool = false;
		}
		if (deviceManufacturer.toLowerCase().contains("samsung")) {
			if (MC4.deviceModel.toLowerCase().contains("sch-i535"))
				bool = false;
		}
		if (deviceManufacturer.contains("LG")) {
			if (MC4.deviceModel.toLowerCase().contains("nexus 5"))
				bool = false;
		}
		if (deviceManufacturer.contains("HUAWEI")) {
			if (MC4.deviceModel.toLowerCase().contains("huawei u9510e"))
				bool = false;
		}
		if ((MC4.deviceName.toLowerCase().contains("crespo")) || (MC4.deviceModel.toLowerCase().contains("nexus s"))) {
			bool = false;
		}
		return bool;
	}

	public static void hideGPGSButton() {
		activity.runOnUiThread(new RemoveImageButtonTask());
	}

	public static void hideParentButton()
	{
		activity.runOnUiThread(new RemoveButtonTask());
	}

	/**
	 * Queues message 1 on messageHandler; does nothing if the activity or handler does not exist
	 * yet.
	 */
	public static void hideloading() {
		if (activity != null)
			if (activity.messageHandler != null)
				activity.messageHandler.sendEmptyMessage(1);
	}

	/**
	 * Posts to the main looper because loadingLayout can only be touched on the UI thread; does
	 * nothing before initialize() has inflated it.
	 */
	public static void hideloadingGameplay() {
		if ((activity != null) && (activity.loadingLayout != null))
			new Handler(Looper.getMainLooper()).post(new HideTextViewTask());
	}

	public static void invalidBackKey(String message)
	{
		activity.runOnUiThread(new ToastTask(message));
	}

	public static boolean isAmazonWhiteList()
	{
		return false;
	}

	/**
	 * True only on a device isXperiaPlay accepts whose configuration reports the navigation or
	 * hard keyboard as not hidden.
	 */
	public static boolean isDeviceOpened() {
		if (isXperiaPlay()) {
			Configuration config = getActivityContext().getResources().getConfiguration();
			if (config != null) {
				if ((config.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO) || (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isHTCDevice()
	{
		return MC4.deviceManufacturer.contains("HTC");
	}

	public static boolean isHideGooglePlus() {
		return googlePlusHidden;
	}

	/**
	 * True on SDK levels 11 to 13 unless the device name contains "maguro".
	 */
	public static boolean isHoneycombDevice() {
		boolean b = false;
		if (!deviceName.contains("maguro")) {
			b = true;
		}
		return b && (Build.VERSION.SDK_INT > 10) && (Build.VERSION.SDK_INT < 14);
	}

	public static boolean isKindleDevice() {
		return MC4.deviceManufacturer.toLowerCase().contains("amazon");
	}

	public static boolean isKindleOne() {
		return MC4.deviceManufacturer.toLowerCase().contains("amazon") &&
			MC4.deviceModel.toLowerCase().contains("fire");
	}

	public static int isMogaConnected() {
		return mogaConnectionState;
	}

	/**
	 * Matches asus devices whose model contains "nexus" and whose release string contains a
	 * lower-case "l" after lower-casing.
	 */
	public static boolean isNexus7v2() {
		String release = Build.VERSION.RELEASE;
		boolean ret = false;
		if (MC4.deviceManufacturer.toLowerCase().contains("asus")) {
			if (MC4.deviceModel.toLowerCase().contains("nexus")) {
				if (release.toLowerCase().contains("l")) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public static boolean isSamsung_P7100()
	{
		boolean bool = false;

		if (MC4.deviceManufacturer.contains("samsung")) {
			bool = MC4.deviceName.contains("7100");
		}

		return bool;
	}

	/**
	 * Computes once and caches in xperiaPlayState; the "SO-01D" device prefix matches regardless
	 * of manufacturer.
	 */
	public static boolean isXperiaPlay() {
		if (xperiaPlayState == -1) {
			if (((MC4.deviceManufacturer.equals("Sony Ericsson")) && (MC4.deviceName.startsWith("R800"))) || (MC4.deviceName.startsWith("SO-01D")))
				xperiaPlayState = 1;
			else {
				xperiaPlayState = 0;
			}
		}
		return xperiaPlayState == 1;
	}

	/**
	 * Sizes the EULA dialog from the display, using getSize on SDK 11 and above and the older
	 * getWidth and getHeight below that.
	 */
	private void showEulaDialog()
	{
		int w1Res, h1Res;
		EulaDialog mEulaDialog;

		Point localPoint = new Point();
		WindowManager localWindowManager = activity.getWindowManager();
		int i;
		int j;
		if (Build.VERSION.SDK_INT >= 11)
		{
			localWindowManager.getDefaultDisplay().getSize(localPoint);
			j = localPoint.x;
			i = localPoint.y;
		}
		else
		{
			Display localDisplay = localWindowManager.getDefaultDisplay();
			j = localDisplay.getWidth();
			i = localDisplay.getHeight();
		}
		// the longer side becomes the dialog width
		if (i <= j)
		{
			int tmp = i;
			i = j;
			j = tmp;
		}
		// Screens whose longer side is at most 800 get 95 percent of each side, larger ones 90
		// percent; for example 800x480 gives 760x456 and 1280x720 gives 1152x648.
		if (i <= 800) {
			w1Res = (int)(i * 0.95);
			h1Res = (int)(j * 0.95);
		}
		else {
			w1Res = (int)(i * 0.9);
			h1Res = (int)(j * 0.9);
		}

		mEulaDialog = new EulaDialog(this, w1Res, h1Res);

		mEulaDialog.setListener(this);
		// Flag 8 is set on the dialog window while show() and enableImmersiveMode() run and cleared
		// afterwards; the layout size is applied last, after the dialog is showing.
		mEulaDialog.getWindow().setFlags(8, 8);
		mEulaDialog.show();
		mEulaDialog.enableImmersiveMode();
		mEulaDialog.getWindow().clearFlags(8);
		mEulaDialog.getWindow().setLayout(w1Res, h1Res);
	}

	/**
	 * A missing library leaves libLoaded false and the error is swallowed, so a later call tries
	 * again.
	 */
	public static void loadLib()
	{
		if (!libLoaded) {
			try{
				System.loadLibrary("ModernCombat4");
				libLoaded = true;	
			}
			catch (UnsatisfiedLinkError error){
			}
		}
	}

	/**
	 * Schedules killTask with a 5000 ms delay and period on a new named timer.
	 */
	private void startKillTimer() {
		Timer localTimer = new Timer("killTimer");
		localTimer.schedule(this.killTask, killDelay, killDelay);
	}

	public static native String nativeGetGlliveParams();

	static public void moveToBackground() {
		activity.moveTaskToBack(true);
	}

	public static boolean mustSwapButtons() {
		return true;
	}

	private boolean receiverRegistered = false;

	/**
	 * Registers for user-present, screen-on and screen-off broadcasts; the flag keeps it from
	 * registering twice.
	 */
	private void registerScreenReceiver() {
		if (receiverRegistered) {
			return;
		}
		IntentFilter localIntentFilter = new IntentFilter(
			"android.intent.action.USER_PRESENT");
		localIntentFilter.addAction("android.intent.action.SCREEN_ON");
		localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(this.screenReceiver, localIntentFilter);
		receiverRegistered = true;
	}

	public static native void resumeGame();

	public static native boolean nativeSetIsMogaConnected(int isConnected);

	public static native void nativeExitGyroCalibration();

	public static native void splashScreenFunc(String message);

	public static native void pauseGame();

	public static native void setCurrentOrientation(int orientation);

	/**
	 * Initializes DataSharing lazily from the SUtils context, stores the encrypted password under
	 * "pass-2", or deletes that entry when password is null.
	 */
	public static void savePassword(String password)
	{
		if (DataSharing.getContext() == null) {
			DataSharing.init(SUtils.getContext());
		}
		if (password != null) {
			DataSharing.setSharedValue("pass-2", Encrypter.crypt(password));
		}
		else {
			DataSharing.deleteSharedValue("pass-2");
		}
	}

	/**
	 * Same as savePassword but for the "user-2" entry.
	 */
	public static void saveUsername(String username)
	{
		if (DataSharing.getContext() == null) {
			DataSharing.init(SUtils.getContext());
		}
		if (username != null) {
			DataSharing.setSharedValue("user-2", Encrypter.crypt(username));
		}
		else {
			DataSharing.deleteSharedValue("user-2");
		}
	}

	public static void setBaseUrl(String url) {
		InGameBrowser.SetBaseUrl(url);
	}

	public static void setMPLogout()
	{
		GLLiveActivity.setMPLogout();
	}

	/**
	 * Converts a percentage to the stream's own scale with integer math; for example 50 on a
	 * maximum of 15 gives 750/100 = 7.
	 */
	public static void setMasterVolume(int vol) {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol * maxVolume / 100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public static void setOrientationEnabled(boolean enabled) {
		orientationEnabled = enabled;
	}

	/**
	 * Only 0 and 1 change the flag; any other value leaves it unchanged.
	 */
	public static void setSkipPurgeBuffers(int v) {
		if (v == 0) {
			skipPurgeBuffers = false;
		} else if (v == 1) {
			skipPurgeBuffers = true;
		}
	}

	public static void showGPGSButton(boolean clickable, float topFraction, float leftFraction) {
		activity.runOnUiThread(new AddImageButtonTask(topFraction, leftFraction, clickable));
	}

	/**
	 * Stores the input mode and maximum length on the instance before queueing message 2, so both
	 * are set by the time openKeyboard reads them.
	 */
	public static void showKeyboard(int inputType, int maxLength) {
		activity.keyboardInputMode = inputType;
		activity.keyboardMaxLength = maxLength;
		activity.messageHandler.sendEmptyMessage(2);
	}

	/**
	 * Skips the UI call on devices that are not Amazon, when the bar is already in the requested
	 * state, or before an instance exists.
	 */
	public static void showKindleBar(boolean visible)
	{
		if ((!isKindleDevice()) || (kindleBarVisible == visible) || (activity == null)) {
			return;
		}
		activity.runOnUiThread(new FullscreenTask(visible));
	}

	public static void showParentButton(int index)
	{
		activity.runOnUiThread(new OverlayButtonTask(index));
	}

	public static void showParentInfo(int index) {
		activity.runOnUiThread(new ShowInfoDialogTask(index));
	}

	/**
	 * Value 1 centers the loading view; any other value uses bottom-right, where RIGHT + BOTTOM
	 * equals their bitwise OR because the bits do not overlap. The gravity is stored before
	 * message 0 is queued.
	 */
	public static void showloading(int position) {
		if (activity != null)
			if (activity.messageHandler != null) {
				if (position == 1)
					activity.loadingGravity = Gravity.CENTER;
				else {
					activity.loadingGravity = (Gravity.RIGHT + Gravity.BOTTOM);
				}
				activity.messageHandler.sendEmptyMessage(0);
			}
	}

	/**
	 * Posted to the main looper, and only after initialize() has inflated loadingLayout.
	 */
	public static void showloadingGameplay() {
		if ((activity != null) && (activity.loadingLayout != null))
			new Handler(Looper.getMainLooper()).post(new ShowTextViewTask());
	}

	public static void startWelcomeBack()
	{
		GLLiveActivity.popupWelcomeUser(getActivityContext(), activity.welcomeLayout);
	}

	public static void startWelcomeScreen(int language)
	{
		SplashScreenActivity.startCached();
	}

	/**
	 * Runs from onResume once the installer has started. It loads the native library and
	 * initializes helper modules, then inflates the main and loading layouts and creates the
	 * welcome and overlay layouts. Billing and video playback start only if native initialization
	 * succeeded.
	 */
	@Override
	protected final void initialize()
	{
		// Setting GAME_STARTED first means later onResume passes take the default branch of the
		// switch instead of calling initialize() again.
		this.typeState = TypeState.GAME_STARTED;
		loadLib();
		Device.init();
		DataSharing.doNativeInit();
		SUtils.init();
		SendInfo.setContext(this);

		if (!portingInitDone) {
			PortingJNI.Init(this);
			portingInitDone = true;
		}
		// The layouts are built after super.initialize(), so overlay setup runs after the base
		// activity's own setup.
		super.initialize();

		mainLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.main, null);
		setOverlayLayout(mainLayout);

		loadingLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.loading, null);

		welcomeLayout = new RelativeLayout(getActivityContext());
		socialOverlayLayout = new RelativeLayout(getActivityContext());
		if (nativeInitialized) {
			InAppBilling.init(this);
			SimplifiedAndroidUtils.init(this);
		}

		if (nativeInitialized)
		{
			MyVideoView.setZipLocation(getMainFileLocation());
			MyVideoView.Init();

			nativeMC4Init();	
			MyVideoView.playMovie();
		}
		// Starts one poll task every 3000 ms, skipped when isXperiaPlay is true; the null check
		// keeps a second initialize() from adding another timer.
		if ((pollTimer == null) && (!isXperiaPlay()))
		{
			pollTimer = new Timer();
			TimerTask localTimerTask = new GamepadPollTask(this);
			pollTimer.schedule(localTimerTask, 0L, 3000L);
		}

		// QA logging is enabled when PRINT_QA_LOGS is "1" in the config under DATA_PATH or,
		// failing that, under the obb path. If enabled, it logs one code when the ad id Info class
		// exposes both getId and isLimitAdTrackingEnabled, another when it does not, and a third
		// on any exception, such as the class not being present.
		try {
			int qaTestingLogsEnabled = 0;

			String configPath = GameInstaller.DATA_PATH + "/qaTestingConfigs.txt";
			String cfgValue = SUtils.getOverriddenSetting(configPath, "PRINT_QA_LOGS");

			if (cfgValue != null && cfgValue.equals("1")) {
				qaTestingLogsEnabled = 1;
			}

			if (qaTestingLogsEnabled == 0) {
				configPath = GameInstaller.RetrieveObbPath() + "/qaTestingConfigs.txt";
				cfgValue = SUtils.getOverriddenSetting(configPath, "PRINT_QA_LOGS");
				if (cfgValue != null && cfgValue.equals("1")) {
					qaTestingLogsEnabled = 1;
				}
			}

			if (qaTestingLogsEnabled == 0) {
				return;
			}

			Class<?> adInfoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        	Method[] listMethods = adInfoClass.getMethods();

			int count = 0;

			for (int i = 0; i < listMethods.length; i++) {
				if (listMethods[i].getName().contains("getId") || listMethods[i].getName().contains("isLimitAdTrackingEnabled")) {
					count++;
				}
			}
			if (count == 2) {
				Log.d("HEI", "8300");
			} else {
				Log.d("HEI", "8400");
			}
		} catch (Exception ex) {
			Log.e("HEI", "8500");
		}
	}

	/**
	 * Hides the edit text and the soft input, resets the mode and tells native code, but only once
	 * the edit text has been added. Immersive mode is restored every time, with any exception
	 * ignored.
	 */
	public final void hideKeyboard()
	{
		if (keyboardViewAdded) {
			keyboardEditText.setVisibility(View.GONE);
			InputMethodManager inputMethodManager = (InputMethodManager) getActivityContext().getSystemService("input_method");
			inputMethodManager .hideSoftInputFromWindow(keyboardEditText.getWindowToken(), 0);
			keyboardInputMode = -1;
			nativeHideKeyboard();
		}
		try {
			LowProfileListener.ActivateImmersiveMode(GL2JNIActivity.instance);
		}
		catch(Exception e) {
		}
	}

	/**
	 * Shows the soft keyboard for the mode set by showKeyboard. Modes 3 and 4 use only a length
	 * filter of keyboardMaxLength, so they skip the offensive word filter; other modes use the
	 * shared 17-character and offensive word filters. Amazon "fire" models get a different input
	 * type value in each case.
	 */
	public final void openKeyboard()
	{
		keyboardEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		keyboardEditText.setBackgroundColor(Color.WHITE);
		boolean kindleOne = isKindleOne();
		switch (keyboardInputMode)
		{
			case keyboardTypeOne:
			{
				keyboardEditText.setFilters(keyboardFilters);
				if(kindleOne)
				{
					keyboardEditText.setInputType(655489);
				}
				else
				{
					keyboardEditText.setInputType(524417);
				}
				break;
			}
			case 3:
			case 4:
			{
				InputFilter[] inputFilters = new InputFilter[1];
				inputFilters[0] = new InputFilter.LengthFilter(activity.keyboardMaxLength);
				keyboardEditText.setFilters(inputFilters);
				if(kindleOne)
				{
					keyboardEditText.setInputType(655361);
				}
				else
				{
					keyboardEditText.setInputType(524433);
				}
				break;
			}
			default:
			{
				keyboardEditText.setFilters(keyboardFilters);
				if(kindleOne)
				{
					keyboardEditText.setInputType(655361);
				}
				else
				{
					keyboardEditText.setInputType(524433);
				}
				break;
			}
		}
		// The native text is fetched before the view is shown so the field opens with the current
		// value and the cursor at its end.
		String keyboardText = nativeGetKeyboardText();
		// addContentView runs only once; later calls just make the existing view visible again.
		if (!keyboardViewAdded)
		{
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addContentView(keyboardEditText, params);
			keyboardViewAdded = true;
		}
		else
		{
			keyboardEditText.setVisibility(View.VISIBLE);
		}
		keyboardEditText.setText(keyboardText);
		keyboardEditText.setSelection(keyboardEditText.length());
		keyboardEditText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getActivityContext().getSystemService("input_method");
		// SHOW_FORCED keeps the soft keyboard open even without a hardware-keyboard hint;
		// requestFocus must come first so the IME attaches to this field.
		inputMethodManager.showSoftInput(keyboardEditText, InputMethodManager.SHOW_FORCED);
		return;
	}

	public native String nativeGetKeyboardText();

	public native void nativeHandleKey(int i);

	public native void nativeHideKeyboard();

	public native void nativeMC4Init();

	public native boolean nativeonEditorAction(String str);

	/**
	 * Forwards results to the social libraries only after InitSocials has run. Request code 10
	 * with RESULT_OK and a "VideoDone" extra means the intro video finished: the GL view is
	 * created, and then the loading, main, welcome and overlay layouts are stacked in that order,
	 * later ones drawn on top. Loading and main start hidden.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		permissionPlugin.handleResult(requestCode, resultCode);
		if ((socialsInitDone) && (requestCode == 64206)) {
			facebookSocial.onActivityResult(requestCode, resultCode, data);
		}
		if (socialsInitDone && gameApiSocial != null) {
			if (requestCode == 9001) {
				gameApiSocial.onActivityResult(requestCode, resultCode, data);
			} else if (requestCode == 1001) {
				gameApiSocial.onActivityResult(requestCode, resultCode, data);
			} else if (requestCode == 1002) {
				gameApiSocial.onActivityResult(requestCode, resultCode, data);
			} else if (requestCode == 1004) {
				gameApiSocial.onActivityResult(requestCode, resultCode, data);
			} else if (requestCode == 1005) {
				gameApiSocial.onActivityResult(requestCode, resultCode, data);
			}
		}

		// data is dereferenced only after the request and result codes match, so other results
		// with null data skip this branch.
		if((requestCode == 10) && (resultCode == RESULT_OK) && (data.hasExtra("VideoDone"))) {
			GL2JNILib.createView();
			LayoutParams loadingLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			if (loadingLayout != null) {
				addContentView(loadingLayout, loadingLayoutParam);
				this.loadingLayout.setVisibility(View.GONE);
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			LayoutParams mainLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			if (mainLayout != null) {
				addContentView(mainLayout, mainLayoutParam);
				this.mainLayout.setVisibility(View.GONE);
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (welcomeLayout != null) {
				RelativeLayout.LayoutParams paramLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				addContentView(welcomeLayout, paramLayoutParam);
			}
			if (socialOverlayLayout != null) {
				RelativeLayout.LayoutParams paramLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				addContentView(socialOverlayLayout, paramLayoutParam);
			}
		}
	}


	/**
	 * Left empty so the system back action never finishes the activity; back is handled in
	 * onKeyDown and onKeyUp instead.
	 */
	@Override
	public void onBackPressed()
	{
	}

	/** Runtime permission requests of the engine; results come back through onActivityResult. */
	static final PermissionPlugin permissionPlugin = new PermissionPlugin();

	/**
	 * Schedules killTask, sets activity and registers the screen receiver before anything else.
	 * It then captures system managers, builds the keyboard edit text with its filters, detects
	 * the legacy Honeycomb mode and reads CPU data. It shows the EULA dialog if it has not been
	 * accepted.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// GL2JNIActivity finished a second launch: it takes over nothing from the live game.
		if (isFinishing())
			return;
        Timer localTimer = new Timer("killTimer");
        localTimer.schedule(this.killTask, 5000L, 5000L);

		activity = this;
		permissionPlugin.attach(this);
		htcMecha = (MC4.deviceManufacturer.contains("HTC"))
			&& (MC4.deviceName.contains("mecha"));

		lastUpTime = System.currentTimeMillis();
		lastDownKeyTime = System.currentTimeMillis();

		IntentFilter localIntentFilter = new IntentFilter(
			"android.intent.action.USER_PRESENT");
		localIntentFilter.addAction("android.intent.action.SCREEN_ON");
		localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(this.screenReceiver, localIntentFilter);
		receiverRegistered = true;

		audioManager = (AudioManager)getSystemService("audio");

		getWindow().addFlags(1152);
		res = getResources();
		infoTitles = res.getStringArray(R.array.parent_info_titles);
		infoMessages = res.getStringArray(R.array.parent_info_messages);
		infoButtonLabels = res.getStringArray(R.array.parent_info_buttons);
		backKeyPending = false;

		messageHandler = new ViewVisibilityHandler(this);
		keyboardEditText = new InputEditText(this, this);
		keyboardEditText.setOnEditorActionListener(new SendTextEditorListener(this));

		keyboardFilters = new InputFilter[2];
		keyboardFilters[0] = new InputFilter.LengthFilter(17);

		keyboardFilters[1] = new OffensiveWordFilter(this);

		if (isKindleDevice()) {
			showKindleBar(false);
		}
		// Runs the process check at start and again on every onResume.
		checkPiracyApps();

		wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT < 14)) {
			legacyHoneycomb = true;
		}
        else if (deviceName.contains("vigor")) {
            legacyHoneycomb = true;
        }

		// Scans /proc/cpuinfo line by line. A "processor" line yields the number after its colon,
		// so the last such line wins; "CPU implementer" and "CPU part" lines are parsed as
		// hex from character 20 and 13 on. Parse failures are logged and that line is skipped.
		processorCount = 0;

		if (new File("/proc/cpuinfo").exists())
			try
			{
				BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
				while (true)
				{
					String strLine = bufferedReader.readLine();
					if (strLine == null) {
						break;
					}
					if (strLine.contains("processor")) {
						try {
							processorCount = Integer.parseInt(strLine.substring(strLine.indexOf(':') + 1).trim());
						}
						catch (Exception localException) {
							Log.e("NAN", strLine + ": Not a processor num");
						}
					}
					else if (strLine.contains("CPU implementer")) {
						try
						{
							cpuArchitecture = Integer.parseInt(strLine.substring(20), 16);
						} catch (Exception localException) {
							Log.e("NAN", strLine + ": Not a architecture num");
						}
					}
					else if (strLine.contains("CPU part")) {
						try
						{
							cpuMicroArchitecture = Integer.parseInt(strLine.substring(13), 16);
						} catch (Exception localException) {
							Log.e("NAN", strLine + ": Not a microArchitecture num");
						}
					}
				}
				bufferedReader.close();
			}
			catch (Exception localException1)
			{
				localException1.printStackTrace();
			}
		// The cpuinfo processor numbers start at 0, so the last index plus one gives the count;
		// for example a final "processor : 3" line yields 4. If the file is missing or has no such
		// lines, the count is 1.
		processorCount += 1;

		LowProfileListener.ActivateImmersiveMode(this);


		// Same sizing as showEulaDialog: the longer side becomes the dialog width, at 95 percent
		// when it is at most 800 pixels and 90 percent otherwise.
		if (!SUtils.getPreferenceBoolean(this, "waa_eula_accepted", false, prefsName)) {
			Point localPoint = new Point();
			WindowManager localWindowManager = activity.getWindowManager();
			int k;
			int m;
			int i = 0;
			int j = 0;
			k = 0;
			m = 0;
			if (Build.VERSION.SDK_INT >= 11)
			{
				localWindowManager.getDefaultDisplay().getSize(localPoint);
				j = localPoint.x;
				i = localPoint.y;
			}
			else
			{
				Display localDisplay = localWindowManager.getDefaultDisplay();
				j = localDisplay.getWidth();
				i = localDisplay.getHeight();
			}

			m =  j;
			k = i ;
			// the longer side becomes the dialog width
			if ( k > m)
			{
				j = k ;
				i =  m;
			}
			else
			{
				j =  m;
				i = k;
			}

			int mWidth = 0;
			int mHeight = 0;
			if (j <= 800) {
				mWidth = (int)(j * 0.95);
				mHeight = (int)(i * 0.95);
			}
			else {
				mWidth = (int)(j * 0.9);
				mHeight = (int)(i * 0.9);
			}
			EulaDialog mEulaDialog= null;
			mEulaDialog = new EulaDialog(this, mWidth, mHeight);


			mEulaDialog.setListener(this);
			mEulaDialog.getWindow().setFlags(8, 8);
			mEulaDialog.show();
			mEulaDialog.enableImmersiveMode();
			mEulaDialog.getWindow().clearFlags(8);
			mEulaDialog.getWindow().setLayout(mWidth, mHeight);
		}
	}

	@Override
		protected void onDestroy() {

		// A rejected second launch never registered it, and onGameReady may have removed it.
		if (receiverRegistered)
			unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/**
	 * Applies a 0.1 dead zone to four joystick axes and sends one pair to the touchpad: RX/RY when
	 * either is positive, otherwise Z/RZ. For example RX=0.05 and RY=0.3 sends (0.0, 0.3), and
	 * RX=-0.5 and RY=0 falls back to Z/RZ. Always returns false, so the event continues to other
	 * handlers.
	 */
	@Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        float gX = 0.0f;
        float gY = 0.0f;
        gX = ev.getAxisValue(MotionEvent.AXIS_Z);
        gY = ev.getAxisValue(MotionEvent.AXIS_RZ);

        float gXR = ev.getAxisValue(MotionEvent.AXIS_RX);
        float gYR= ev.getAxisValue(MotionEvent.AXIS_RY);

        // dead zone
        float threshold = 0.1f;
        if(Math.abs(gX) < threshold)
        gX = 0.0f;

        if(Math.abs(gY) < threshold)
        gY = 0.0f;

        if(Math.abs(gXR) < threshold)
        gXR = 0.0f;

        if(Math.abs(gYR) < threshold)
        gYR = 0.0f;

        if( gXR > 0 || gYR > 0)
            GL2JNILib.nativeSetTouchPadDT(gXR, gYR, -1);
        else
			GL2JNILib.nativeSetTouchPadDT(gX, gY, -1);

        return false;
	}

	boolean hasWindowFocus;

    /**
     * Before native init every key is consumed. Otherwise codes 84 and 82 are consumed, 24 and 25
     * go unhandled (returns false), back is consumed (or sent as keyCodeMoveEnd with Alt), and the
     * rest reach native code as presses after double-tap tracking and controller remapping.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		LowProfileListener.onKeyDown(this, keyCode);

    	boolean bool = false;

		if (!nativeInitialized)
			bool = true;
		else
		{
			if (isMogaConnected() == 3)
			{
				// In controller state 3 these keys are sent through ProccessMogaProModeBKey; scan
				// code 315 is passed as the scan code itself because the mapping table keys on
				// 315.
				if ((keyCode == 97) || (keyCode == 96) || (keyCode == 99) ||
					(keyCode == 100) || (keyEvent.getScanCode() == 315) ||
					(keyEvent.getScanCode() == 317) || (keyEvent.getScanCode() == 318))
				{
					mogaKeyHeld = 1;
					if (keyCode == keyCodeDpadCenter) {
						return true;
					}
					if (keyEvent.getScanCode() == 315) {
						ProccessMogaProModeBKey(keyEvent.getScanCode(), false);
					} else {
						ProccessMogaProModeBKey(keyCode, false);
					}
				}
				// The key after a controller key in state 3 is consumed once when it is back,
				// center or keyCodeC, and mogaKeyHeld is reset.
				if (((keyCode == keyCodeBack) || (keyCode == keyCodeDpadCenter) || (keyCode == keyCodeC)) && (mogaKeyHeld == 1)) {
					mogaKeyHeld = 0;
					return true;
				}
			}

			if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_MENU))
				bool = true;
			else {
				if ((keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)) {
					if (!touchpadPointerEnabled) {
						enableSonyTouchpad(true);
					}
					if (keyCode == keyCodeBack)
					{
						if (!keyEvent.isAltPressed()) {
							bool = true;
						}
						else {
							GL2JNILib.keyboardEvent(keyCodeMoveEnd, true);
						}

					}
					else {
						// double tap detection on the d-pad
						if (keyCode == keyCodeDpadUp) {
							// An up press clears any pending down double tap. If more than
							// doubleTapInterval has passed since lastUpTime it starts a new
							// sequence; otherwise one counted release makes this the second tap.
							// Example: first press at 0 ms, release counted, second press at 200
							// ms, which is 275 ms or less, sets doubleUpPending.
							lastDownKeyTime = 0L;
							GL2JNILib.nativeSetDoubleDn(false);
							if (System.currentTimeMillis() - lastUpTime > doubleTapInterval) {
								upPressCount = 0;
								lastUpTime = System.currentTimeMillis();
							} else if (upPressCount == 1) {
								doubleUpPending = true;
								GL2JNILib.nativeSetDoubleUp(true);
							}
						}
						if (keyCode == keyCodeDpadDown) {
							// A down press within doubleTapInterval of the second up release
							// (lastDoubleUpTime) becomes an up-then-down double tap and is
							// consumed here; for example a release at 250 ms and a down at 400 ms
							// gives 150 ms, which is under 275.
							if ((doubleUpPending) && (System.currentTimeMillis() - lastDoubleUpTime < doubleTapInterval)) {
								downPressCount = 0;
								upPressCount = 0;
								GL2JNILib.nativeSetDoubleDn(true);
								GL2JNILib.nativeSetDoubleUp(false);
								doubleUpPending = false;

								return true;
							} else {
								doubleUpPending = false;
								upPressCount = 0;
								GL2JNILib.nativeSetDoubleUp(false);
								// Otherwise the same timing scheme as for up applies to down
								// alone: a second down within the interval after one counted
								// release signals a double-down.
								if (System.currentTimeMillis() - lastDownKeyTime > doubleTapInterval) {
									downPressCount = 0;
									lastDownKeyTime = System.currentTimeMillis();
								} else if (downPressCount == 1) {
									GL2JNILib.nativeSetDoubleDn(true);
								}
							}
						}
						// Controller state 2 has dedicated keys 106 and 107 that set double-up and
						// double-down directly.
						if (isMogaConnected() == 2)
						{
							if (keyCode == 106)
							{
								GL2JNILib.nativeSetDoubleDn(false);
								doubleUpPending = true;
								GL2JNILib.nativeSetDoubleUp(true);
							}
							if (keyCode == 107)
							{
								doubleUpPending = false;
								GL2JNILib.nativeSetDoubleUp(false);
								GL2JNILib.nativeSetDoubleDn(true);
							}
						}
						// State 4 remaps four controller keys to game codes, and states 5 and
						// above remap only two; onKeyUp applies the same tables so press and
						// release use matching codes.
						if (isMogaConnected() == 4)
						{
							if (keyCode == 100)
								keyCode = keyCodeMoveEnd;
							else if (keyCode == 99)
								keyCode = keyCodeDpadCenter;
							else if (keyCode == 96)
								keyCode = keyCodeA;
							else if (keyCode == 97)
								keyCode = keyCodeB;
						}
						else {
							if (isMogaConnected() >= 5)
							{
								if (keyCode == 97)
								{
									keyCode = keyCodeMoveEnd;
								}
								else if (keyCode == 96)
								{
									keyCode = keyCodeDpadCenter;
								}
							}
						}

						keyEvent.startTracking();
						GL2JNILib.keyboardEvent(keyCode, true);
						bool = true;
					}
				}
			}
		}
		return bool;
    }

	/**
	 * Sends a release for the key to native code before handing the long press to the base class;
	 * codes 84 and 82 are consumed instead.
	 */
	@Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {

		boolean bool = false;

        if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_MENU))
            bool = true;
        else {

			GL2JNILib.keyboardEvent(keyCode, false);

			bool = super.onKeyLongPress(keyCode, keyEvent);
        }
        return bool;
    }

	/**
	 * Double-tap window in milliseconds, shared by the up and down detection in onKeyDown and
	 * onKeyUp.
	 */
	long doubleTapInterval = 275L;
	long lastUpTime = 0L;
	long lastDoubleUpTime = 0L;
	int upPressCount = 0;
	long lastDownKeyTime = 0;
	int downPressCount = 0;

	/**
	 * Mirrors onKeyDown for releases: controller remapping, double-tap counters, one-shot
	 * backKeyPending and skipKeyUp consumption, and back or menu forwarded to nativeHandleKey.
	 * Back also closes the soft keyboard.
	 */
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {

		boolean bool = false;

		if (!nativeInitialized)
			bool = true;
		else {
			if (isMogaConnected() == 3) {
				if ((keyCode == 97) || (keyCode == 96) || (keyCode == 99)
					|| (keyCode == 100) || (keyEvent.getScanCode() == 315)
					|| (keyEvent.getScanCode() == 317)
					|| (keyEvent.getScanCode() == 318))
				{
					mogaKeyHeld = 1;
					if (keyCode == keyCodeDpadCenter) {
						return true;
					}
					if (keyEvent.getScanCode() == 315) {
						ProccessMogaProModeBKey(keyEvent.getScanCode(), true);
					} else {
						ProccessMogaProModeBKey(keyCode, true);
					}
				}
				if (((keyCode == keyCodeBack) || (keyCode == keyCodeDpadCenter) || (keyCode == keyCodeC)) && (mogaKeyHeld == 1))
				{
					if (backKeyPending) {
						backKeyPending = false;
						return false;
					} else {
						mogaKeyHeld = 0;
						return true;
					}
				}
			}
			if (!touchpadPointerEnabled) {
				enableSonyTouchpad(true);
			}
			// These codes are left unhandled. On legacy Honeycomb devices the next focus change is
			// ignored, so the focus loss they cause does not pause the game.
			if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
			{
				bool = false;

				if(legacyHoneycomb)
				focusIgnored = true;
				return bool;
			}
			else
			{
				focusIgnored = false;
			}

			if (keyCode == KeyEvent.KEYCODE_SEARCH)
				bool = true;
			else if (skipKeyUp)
			{
				skipKeyUp = false;
				bool = true;
			}
			else if ((keyCode == keyCodeBack) || (keyCode == KeyEvent.KEYCODE_MENU))
			{
				if (backKeyPending) {
					backKeyPending = false;
					bool = false;
					return bool;
				}
				if (!keyEvent.isAltPressed())
				{
					nativeHandleKey(keyCode);
					if (keyCode == keyCodeBack) {
						hideKeyboard();
					}
					bool = true;
				}
				else
				{
					GL2JNILib.keyboardEvent(keyCodeMoveEnd, false);
					bool = false;
				}
			}
			else {
				if (keyCode == keyCodeDpadUp)
				{
					if (doubleUpPending) {
						lastDoubleUpTime = System.currentTimeMillis();
					}
					// Release counts feed the next press's double-tap check; a release during a
					// pending double-up records its time for the down-after-up window.
					upPressCount += 1;
					GL2JNILib.nativeSetDoubleUp(false);
				}
				if (keyCode == keyCodeDpadDown) {
					downPressCount += 1;
					doubleUpPending = false;
					GL2JNILib.nativeSetDoubleDn(false);
				}
				if ((isMogaConnected() == 2) && (keyCode == 106)) {
					GL2JNILib.nativeSetDoubleDn(false);
					GL2JNILib.nativeSetDoubleUp(false);
					doubleUpPending = false;
				}
				if (isMogaConnected() == 4) {
					if (keyCode == 100)
						keyCode = keyCodeMoveEnd;
					else if (keyCode == 99)
						keyCode = keyCodeDpadCenter;
					else if (keyCode == 96)
						keyCode = keyCodeA;
					else if (keyCode == 97)
						keyCode = keyCodeB;
				}
				if (isMogaConnected() >= 5) {
					if (keyCode == 97) {
						keyCode = keyCodeMoveEnd;
					} else if (keyCode == 96) {
						keyCode = keyCodeDpadCenter;
					}
				}

				GL2JNILib.keyboardEvent(keyCode, false);

				bool = true;
			}
		}


		return bool;
    }

	@Override
    public void onLowMemory() {
    }

	/**
	 * Pauses native code and hides the keyboard only on the first pause; gamePaused stops a
	 * repeated onPause, such as one driven by focus loss, from pausing twice.
	 */
	@Override
	protected void onPause() {
        if (!gamePaused){
			if(nativeInitialized)
			{
				hideKeyboard();
				gameResumed = false;
				pauseGame();
			}
		}
		// onResume acquires it again.
		if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
			this.wakeLock.release();
		focusIgnored = false;
		super.onPause();
        if(!gamePaused)
            gamePaused = true;
	}

	/**
	 * Resumes native code when it has not been initialized or when the game was paused and
	 * resuming is allowed. It then handles the wake lock, auto-rotate state and TypeState
	 * start-up, and clears gamePaused at the end.
	 */
	@Override
	protected void onResume()
	{
		SUtils.setContext(this);
		checkPiracyApps();

		if ((!nativeInitialized) || ((gamePaused) && (MC4.resumeAllowed)))
		{
			// With htcMecha and configOrientation 1, only the base resume runs, so gamePaused
			// stays set and native code is not resumed yet.
			if ((nativeInitialized) && (htcMecha) && (configOrientation == 1)) {
				super.onResume();
				return;
			}

			if (socialsInitDone) {
				facebookSocial.PublishInstall();
                if(gameApiSocial != null)
				gameApiSocial.onResume();
			}
			// Registers the screen receiver again if onGameReady removed it.
			if (!receiverRegistered) {
				IntentFilter localIntentFilter = new IntentFilter(
					"android.intent.action.USER_PRESENT");
				localIntentFilter.addAction("android.intent.action.SCREEN_ON");
				localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
				registerReceiver(this.screenReceiver, localIntentFilter);
				receiverRegistered = true;
			}

			if((MC4.resumeAllowed) && (nativeInitialized))
			{
				gameResumed = true;
				MC4.resumeGame();
			}
		}

		if ((!nativeInitialized) || (gamePaused))
		{
			if (this.wakeLock == null) {
				this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GAME_PowerLock");
			}

			if (!this.wakeLock.isHeld()) {
				this.wakeLock.acquire();
			}
			try {
				this.screenLocked = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0);
			}
			catch (Exception localException){
				localException.printStackTrace();
			}
			// Switches on ordinal, so reordering TypeState constants changes behavior. 1
			// (READY_TO_START) initializes once GameInstaller.sbStarted is set and finishes the
			// activity otherwise. 0 (INITIAL) launches GameInstaller for a result and moves to
			// READY_TO_START. Later states only hide the keyboard.
			switch (typeState.ordinal()) {
				case 1:
					if (GameInstaller.sbStarted) {
						initialize();
					} else {
						if (GameInstaller.sbStarted) {
							launchInstallerIfNeeded();
							typeState = TypeState.READY_TO_START;
							break;
						}
						finish();
					}
					break;
				case 0:
					Intent intent = new Intent(activity, GameInstaller.class);
					intent.setFlags(604110848);
					startActivityForResult(intent, 0);
					typeState = TypeState.READY_TO_START;
					break;
				default:
					hideKeyboard();
			}
		}
		super.onResume();

        if(gamePaused)
            gamePaused = false;

	}

    /**
     * The tracker is started for the activity before Init, on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsTracker.activityStart(this);
        GoogleAnalyticsTracker.Init(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsTracker.activityStop(this);
    }

	/**
	 * While focusIgnored is set, focus changes are dropped until focus returns, which clears the
	 * flag. Otherwise gaining focus calls onResume (when resume is allowed and native code is
	 * initialized), losing it calls onPause, and regained focus reapplies immersive mode.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		hasWindowFocus = hasFocus;
		if(focusIgnored)
		{
			if(hasWindowFocus)
				focusIgnored = false;
		}
		else
		{
			if (hasFocus)
			{
				if ((resumeAllowed) && (nativeInitialized))
					onResume();
			}
			else {
				if(nativeInitialized)
					onPause();
			}
			super.onWindowFocusChanged(hasFocus);
			if(hasWindowFocus)
			{
				LowProfileListener.ActivateImmersiveMode(this);
			}
		}


	}

	/**
	 * The declaration order fixes the ordinals that onResume switches on: INITIAL 0,
	 * READY_TO_START 1, GAME_STARTED 2.
	 */
	enum TypeState {
		INITIAL, READY_TO_START, GAME_STARTED;
	}
}
