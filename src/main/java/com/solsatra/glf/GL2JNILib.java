/*
 * A static bridge between the native engine and the Android activity: the native methods declared
 * here are the engine's entry points, and the plain static methods are called back from native
 * code and forward to GL2JNIActivity.instance, which must already be set before any of them runs.
 * Shared static state covers the requested surface format, the rendering switch and the gyro
 * calibration flag. Trophy progress lives in a text file in the SD folder, one integer per line.
 * GLLiveNotifyTrophy writes to it and GLLiveLaunch reads it. Browser launches go from
 * BrowserLaunch to the UI thread, then through ProcessRedirection, which may resolve the link in
 * the background before opening it.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.ViewParent;
import android.view.WindowManager;

import com.solsatra.android.ANMP.GloftM4HM.GLiveHTML.GLLiveActivity;
import com.solsatra.android.ANMP.GloftM4HM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.WebBrowser;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

/**
 * Wrapper for native library
 */

public class GL2JNILib {

	public static final int timeoutMillis = 5000;
	/**
	 * Default surface format; setViewSettings overwrites all five together with no range checks.
	 */
	public static int colorBits = 16, depthBits = 16, stencilBits = 0, multisampleBuffers = 0,
			multisampleSamples = 0;

	/**
	 * When false, SwapBuffer does nothing, so finished frames are not presented.
	 */
	public static boolean renderingEnabled = true;

	static String resourcePath;

	public static native void keyboardEvent( int nKey, boolean bPressed );
	public static native void accelerometerEvent( float fX, float fY, float fZ );
	public static native void init();
	public static native void InitViewSettings();
	public static native void destroy();
	public static native void step();
	public static native void initGL();
	public static native void resize( int w, int h );
	public static native void lowBattery();
	public static native void touchEvent( int nType, int nPointerId, int x, int y );
	public static native void stateChanged( boolean bActivated );
	public static native void orientationChanged( int orientation );
	public static native void setNumExtraContext( int contexts );
	public static native int getNumExtraContext();
	public static native void nativeTouchPadMoved( int type, int buttonIndex, int data );
	public static native void nativeTouchPadReleased( int type, int buttonIndex, int data );
	public static native void nativeTouchPadPressed( int type, int buttonIndex, int data );
	public static native void nativeSetMogaConnected( int connected );
	public static native void gyroscopeEvent( float x, float y, float z );
	public static native void nativeSetTouchPadTouchEvent( int id, float posX, float posY, int finger );
	public static native void nativeSetTouchPadDT( float xDt, float yDt, int finger );
	public static native void nativeSetDoubleDn( boolean dn );
	public static native void nativeSetDoubleUp( boolean up );
	public static native void nativeSetTouchPadSprint( float x, float y, int finger );
	public static native void nativeSetTouchPadDirections( boolean up, boolean down, boolean left, boolean right, boolean upleft, boolean upright, boolean downleft, boolean downright, boolean any );
	public static native void nativeSetTouchPadDTLeft( float xDt, float yDt, int finger );
	public static native void nativeKeyboardEnabled( boolean enable, boolean force );
	public static native boolean processTouchpadAsPointer( int buttonIndex, ViewParent owner, boolean enabled );


	private static boolean calibratingGyro;
	/**
	 * Refreshed only when calibration is switched on, so clearing the flag keeps the last start
	 * time readable.
	 */
	private static long gyroCalibrationStartTime;

	public static long getGyroCalibrationStartTime() {
		return gyroCalibrationStartTime;
	}

	public static void setCalibratingGyro(boolean calibratingGyro) {
		GL2JNILib.calibratingGyro = calibratingGyro;
		if (calibratingGyro) {
			gyroCalibrationStartTime = System.currentTimeMillis();
		}
	}

	public static boolean isCalibratingGyro() {
		return calibratingGyro;
	}

	public static void resetGyroCalibration() {
		GL2JNIActivity.resetGyroValues();
	}

	public static void setViewSettings(int nBitsColor, int nBitsDepth, int nBitsStencil,
			int nBufferMulti, int nSamplesMulti) {
		GL2JNILib.colorBits = nBitsColor;
		GL2JNILib.depthBits = nBitsDepth;
		GL2JNILib.stencilBits = nBitsStencil;
		GL2JNILib.multisampleBuffers = nBufferMulti;
		GL2JNILib.multisampleSamples = nSamplesMulti;

	}

	/**
	 * The files and cache paths fall back to fixed package paths when the activity returns null.
	 * All three folders are created before setPaths, so the native side receives folders that
	 * already exist.
	 */
	public static void setupPaths() {
		Environment.getExternalStorageDirectory();
		String sdFolder = GL2JNIActivity.getSDFolder();
		String filesPath = GL2JNIActivity.instance.getFilesDir() == null?"/data/data/com.solsatra.android.ANMP.GloftM4HM/files":GL2JNIActivity.instance.getFilesDir().getAbsolutePath();
		String cachePath = GL2JNIActivity.instance.getCacheDir() == null?"/data/data/com.solsatra.android.ANMP.GloftM4HM/cache":GL2JNIActivity.instance.getCacheDir().getAbsolutePath();

		ensurePathExists(sdFolder);
		ensurePathExists(filesPath);
		ensurePathExists(cachePath);

		setPaths(sdFolder, filesPath, cachePath);
	}

	/**
	 * The boolean from mkdirs is ignored and exceptions are only printed, so a folder that could
	 * not be created is not reported to the caller.
	 */
	private static void ensurePathExists(String path) {
		try {
			File folder = new File(path);
			folder.mkdirs();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public static native void setPaths(String storage, String files, String cache);


	// jni methods redirected to the activity
	public static void createView(){
		// Only the first call builds and installs the view; later calls keep the existing one,
		// which setCurrentContext and SwapBuffer then use.
		if (GL2JNIActivity.instance.view == null){
			GL2JNIActivity.instance.view = new GL2JNIView(GL2JNIActivity.instance.getApplication(), false);
			GL2JNIActivity.instance.setContentView(GL2JNIActivity.instance.view);
		}
	}

	public static void setResourcePath(String path) {
		GL2JNILib.resourcePath = path;
	}

	public static void SetOrientation(int orientation) {
		GL2JNIActivity.SetOrientation(orientation);
	}

	/**
	 * Requires the view to exist, so createView must have run first.
	 */
	public static boolean setCurrentContext(int contextId) {

		return GL2JNIActivity.instance.view.setCurrentContext(contextId);
	}

	public static void exitGame(){
		GL2JNIActivity.exitGame();
	}

	/**
	 * Returns the whole asset as bytes, or null on any IOException, including a missing asset.
	 */
	public static byte[] getResource(String name) {
		byte[] data = null;

		try {
			// One leading dot is dropped, e.g. ".foo" opens "foo".
			if (name.startsWith(".")) {
				name = name.substring(1);
			}

			AssetManager assets = GL2JNIActivity.instance.getAssets();

			DataInputStream inputStream = new DataInputStream(assets.open(name, AssetManager.ACCESS_STREAMING));

			try {
				// The buffer is sized from available(). If the stream then yields fewer bytes,
				// readFully throws EOFException, which is caught below and turns the result into
				// null.
				data = new byte[inputStream.available()];

				inputStream.readFully(data);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static int IsKeyboardVisible(){
		return 0;
	}

	public static byte[] GetKeyboardText(){
		return "bla".getBytes();
	}

	public static void ShowKeyboard(int nKeyboardType, String szTitle, int nMaxLength){
	}

	/**
	 * Frames are dropped while rendering is disabled or while the activity or its view does not
	 * exist yet, e.g. before createView.
	 */
	public static void SwapBuffer(){
		if (renderingEnabled && GL2JNIActivity.instance != null)
			if (GL2JNIActivity.instance.view != null)
				GL2JNIActivity.instance.view.swapBuffers();
	}

	public static void GLLiveNotifyTrophy(int nTrophyIndex) {
		GL2JNIActivity activity = GL2JNIActivity.instance;
		// The trophy is saved before the popup appears, so a tap that opens the portal already
		// sees it in the list.
		updateTrophy(nTrophyIndex);
		GLLiveActivity.popupTrophy(activity, activity.getOverlayLayout(), nTrophyIndex, trophyListener);
	}

	/**
	 * nParam is not read. Any failure while reading trophies is swallowed, leaving the list empty,
	 * and the launch still goes ahead.
	 */
	public static void GLLiveLaunch(int nParam) {
		String trophyList = "";

		try {
			int[] trophies = getCurrentTrophyList();

			for (int index = 0; index < trophies.length; index++) {
				if (trophies[index] == 1) {
					if (trophyList == "") {
						trophyList += index;
					} else {
						trophyList += "," + index;
					}
				}
			}
		} catch (Exception e) {
		}

		GL2JNIActivity.instance.onGLLiveLaunch();
		Intent intent = new Intent(GL2JNIActivity.instance, GLLiveActivity.class);
		intent.putExtra("gginame", "53028");
		intent.putExtra("trophies", trophyList); // send String "0,1"
		String pageParam = MC4.nativeGetGlliveParams();
		// An empty value adds no extra. "quicklogin" becomes a boolean extra of that name, and any
		// other value is sent as goto_page.
		if (!pageParam.equals("")) {
			if (pageParam.equals("quicklogin")) {
				intent.putExtra(pageParam, true);
			} else {
				intent.putExtra("goto_page", pageParam);
			}
		}

		GL2JNIActivity.instance.startActivity(intent);
	}

	public static void BrowserLaunch(final String url, final int nInTracking, final int nDirectLaunch) {
		if (url != null && url.length() > 0) {
			// Posted to the UI thread because ProcessRedirection is an AsyncTask, which is created
			// and executed there.
			MC4.activity.runOnUiThread(new BrowserLaunchRunnable(nInTracking, nDirectLaunch, url));
		}
	}

	/**
	 * Resolves and opens the link through ProcessRedirection; nInTracking is handed on as its
	 * language.
	 */
	static final class BrowserLaunchRunnable implements Runnable {
		final int language, directLaunch;
		final String url;

		BrowserLaunchRunnable(int language, int directLaunch, String url) {
			this.language = language;
			this.directLaunch = directLaunch;
			this.url = url;
		}

		public void run() {
			// The cast makes the String array the varargs array itself, so doInBackground receives
			// the url as element 0.
			new ProcessRedirection(language, directLaunch).execute((Object[]) new String[] { url });
		}
	}

	public static String processUrl(String sURL) {
		String sResult = "";

		// Appends "&pp=1", which assumes sURL already has a query string.
		String urlLocation = sURL + "&pp=1";

		try {
			// A non-200 reply yields an empty string, and a thrown failure leaves the "" default.
			sResult = GetHttpConnection(urlLocation);
		} catch (Exception e) {

		}

		return sResult;
	}


	public static void IGPLaunch(int language, String gamecode) {
		int mLanguage = language;
		// Negative language values are clamped to 0; larger values pass unchecked.
		if (mLanguage < 0) {
			mLanguage = 0;
		}

		Intent intent = new Intent(GL2JNIActivity.instance, IGPFreemiumActivity.class);
		intent.putExtra("language", mLanguage);
		intent.putExtra("gamecode", gamecode);
		GL2JNIActivity.instance.startActivity(intent);
	}

	/**
	 * Sets the entry to 1 and rewrites all 100 lines. An index outside 0 to 99 throws, is
	 * swallowed, and leaves the file unchanged.
	 */
	public static void updateTrophy(int index) {
		try {
			int[] trophies = getCurrentTrophyList();

			trophies[index] = 1;

			// save to file
			GL2JNIActivity activity = GL2JNIActivity.instance;
			String trophyFileLocation = activity.getSDFolder() + "/" + trophyFileName;
			File trophyFile = new File(trophyFileLocation);
			// false truncates the file, so the rewrite replaces the earlier contents.
			FileWriter trophyFileWriter = new FileWriter(trophyFile, false);

			try {
				for (int i = 0; i < trophies.length; i++) {
					trophyFileWriter.append(String.valueOf(trophies[i]));
					trophyFileWriter.append('\n');
				}

				trophyFileWriter.flush();
			} finally {
				trophyFileWriter.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Always returns 100 entries. Lines from the file fill them in order, and the rest keep the
	 * 127 marker. A missing file is created empty, so all entries stay 127. A non-numeric line or
	 * more than 100 lines throws an unchecked exception, which both callers catch.
	 */
	public static int[] getCurrentTrophyList() throws IOException {
		GL2JNIActivity activity = GL2JNIActivity.instance;
		String trophyFileLocation = activity.getSDFolder() + "/" + trophyFileName;
		File trophyFile = new File(trophyFileLocation);

		int trophies[] = new int[100];
		int i = 0;

		// fill with limits
		for (i = 0; i < 100; i++) {
			// 127 marks an entry with no saved value, distinct from 1, which GLLiveLaunch treats
			// as unlocked.
			trophies[i] = 127;
		}

		i = 0;

		// load from file
		if (trophyFile.exists()) {
			BufferedReader trophyFileReader = new BufferedReader(new FileReader(trophyFile));

			try {
				// Reads while ready() reports buffered data; for a local file that holds until end
				// of file.
				while (trophyFileReader.ready()) {
					trophies[i] = Integer.parseInt(trophyFileReader.readLine());
					i++;
				}
			} finally {
				trophyFileReader.close();
			}
		} else {
			trophyFile.createNewFile();
		}

		return trophies;
	}

	/**
	 * One shared listener instance is handed to every trophy popup.
	 */
	protected static GLLiveActivity.NotifyTrophyInterface trophyListener = new TrophyNotifyListener();

	/**
	 * A tap on a trophy popup opens the portal.
	 */
	static final class TrophyNotifyListener implements GLLiveActivity.NotifyTrophyInterface {
		public void onTrophyClicked(int index) {
			// GLLiveLaunch ignores its argument, so the tapped trophy does not change the page
			// opened.
			GLLiveLaunch(index);
		}
	}

	private static String trophyFileName = "androidTrophy.dat";

	/**
	 * Follows redirects and returns the body only for HTTP 200; any other status gives an empty
	 * string. A non-HTTP URL or any failure while connecting or reading becomes an IOException.
	 */
	static String GetHttpConnection(String aUrl) throws IOException {
		StringBuffer s = new StringBuffer();
		URL url = new URL(aUrl);
		URLConnection connection = url.openConnection();
		if (!(connection instanceof HttpURLConnection)) {
			throw new IOException("Not an HTTP connection");
		}
		try {
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			httpConnection.setAllowUserInteraction(false);
			httpConnection.setInstanceFollowRedirects(true);
			httpConnection.setRequestMethod("GET");
			httpConnection.connect();
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = httpConnection.getInputStream();
				while (true) {
					int ch = in.read();
					if (ch == -1) {
						break;
					}
					// Each byte becomes one char, so a multi-byte UTF-8 character comes out as
					// several chars.
					s.append((char) ch);
				}
				in.close();
			}
		} catch (Exception e) {
			throw new IOException("Error connecting...");
		}
		return new String(s);
	}


	public static String GetDeviceFirmware() {
		return Build.VERSION.RELEASE;
	}

	public static String GetDeviceName() {
		return Build.MODEL;
	}

	public static String GetManufacturer() {
		return Build.MANUFACTURER;
	}

	public static int GetWindowWidth() {
		WindowManager wm = (WindowManager) GL2JNIActivity.instance.getSystemService(Activity.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Size of the default display in pixels at call time, which follows the current
		// orientation.
		return display.getWidth(); // deprecated
	}

	public static int GetWindowHeight() {
		WindowManager wm = (WindowManager) GL2JNIActivity.instance.getSystemService(Activity.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight(); // deprecated
	}

	public static String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static void enableAccelerometer(final boolean enable, final float rate) {
		// The rate argument is not passed on; only the on/off state reaches the activity.
		GL2JNIActivity.instance.applySensorState(enable);
	}

	public static void enableGyroscope(final boolean enable, final float rate) {
		GL2JNIActivity.instance.setGyroEnabled(enable, rate);
	}

	/**
	 * doInBackground runs off the main thread and onPostExecute runs on the UI thread, so the
	 * network call and the activity start happen on the right threads.
	 */
	public static final class ProcessRedirection extends AsyncTask {

		int language;
		int directLaunch;

		public ProcessRedirection(int language, int directLaunch) {
			this.language = language;
			this.directLaunch = directLaunch;
		}

		private void launchUrl(String url) {
			if (url.startsWith("market://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				PackageManager packageManager = GL2JNIActivity.instance.getPackageManager();
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() == 0) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/" + url.replace("market://", "")));
				}
				GL2JNIActivity.instance.startActivity(intent);
			} else if (url.startsWith("amzn://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				PackageManager packageManager = GL2JNIActivity.instance.getPackageManager();
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() == 0) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("amzn://", "http://")));
				}
				GL2JNIActivity.instance.startActivity(intent);
			} else {
				try {
					// Nonzero directLaunch hands the link to the system's viewer. Zero opens it in
					// the in-app WebBrowser with the language, and SINGLE_TOP reuses that browser
					// if it is already on top.
					if (directLaunch != 0) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						GL2JNIActivity.instance.startActivity(intent);
					} else {
						Intent intent = new Intent(GL2JNIActivity.instance, WebBrowser.class);
						intent.putExtra("url", url);
						intent.putExtra("language", language);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						GL2JNIActivity.instance.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Only links containing "/redir/" are fetched, and the response body becomes the link to
		 * open. Other links, or a failed fetch, return the original url. A non-200 reply returns
		 * "", which then falls to the last branch of launchUrl.
		 */
		private static String doInBackground( final String[] urls ) {
			try {
				if ( urls[0].contains("/redir/") ) {
					return GL2JNILib.GetHttpConnection( urls[0] + "&pp=1" );
				}
			} catch ( IOException e ) {
			}
			return urls[0];
		}

		@Override
		protected final void onPostExecute( Object result ) {
			launchUrl( (String) result );
		}

		@Override
		protected final Object doInBackground( Object[] params ) {
			// The cast succeeds because BrowserLaunchRunnable always executes with a String array.
			return doInBackground( (String[]) params );
		}
	}
}
