/*
 * Sends an authorized POST with an empty body on a background thread and reports the answer to
 * native code on the UI thread. getRest stores the token; restWorker copies it and runs the
 * request, then calls onRestResponse or onRestError. Those forward the text to
 * _nativeGameAPICompleteWithData or _nativeGameAPIDidNotComplete.
 */
package com.solsatra.GLSocialLib.GameAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.accounts.AccountManager;
import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

public class RestManager implements RestManagerListener{
	private static final int RETRY_COUNT = 10;
	private static final int IO_BUFFER_SIZE = 4096;

	private static final String TAG = RestManager.class.getSimpleName();
	public static final String SIMPLE_SCOPE = "https://www.googleapis.com/auth/games https://www.googleapis.com/auth/plus.login";
	/**
	 * Evaluated when the class is first initialized, so GameAPIAndroidGLSocialLib.s_instance and
	 * its game activity must already exist by then, or class initialization fails.
	 */
	private static final String CLIENT_ID = "" + GameAPIAndroidGLSocialLib.s_instance.getGameActivity().getString(2131165655) + ".apps.googleusercontent.com";
	
	Activity mContext;
	String authToken = null;
	private AccountManager mManager;
	
	public RestManager(Activity context) {
		mContext = context;

	}

	public void getRest(String requestUrl, String token) {
		// Stored on the manager so the worker can read it; each worker copies it before starting
		// its thread.
		authToken = token;
		new restWorker(this, this).RunQuery(requestUrl);
	}

		
	@Override
	public void onRestError(String response) {
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:"+response);
		GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("Rest Error:"+response);
		
	}

	@Override
	public void onRestResponse(String response) {
		GameAPIAndroidGLSocialLib._nativeGameAPICompleteWithData(response, false, null);
		
	}

	/**
	 * RestManager's worker: posts one query with the manager's token on its own thread, then hands the
	 * answer to the listener on the UI thread, as onRestResponse (HTTP status below 400) or onRestError.
	 */
	static class restWorker {
		private final RestManager mManager;
		private final RestManagerListener mListener;

		public restWorker(RestManager manager, RestManagerListener listener) {
			mManager = manager;
			mListener = listener;
		}

		public void RunQuery(final String requestUrl) {
			// Copied before the thread starts, so a later getRest cannot change the token of a
			// request already in flight.
			final String token = mManager.authToken;
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean ok = false;
					String answer;
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Authorization", "Bearer " + token);
						conn.setDoOutput(true);
						// Closing the output stream without writing anything sends an empty
						// request body.
						conn.getOutputStream().close();
						int code = conn.getResponseCode();
						// Redirect and other 3xx codes count as success. For example, 404 reads
						// the error stream and yields "404 " followed by the body.
						ok = code < 400;
						InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						// The error stream can be null; the answer is then just the code and a
						// space, for example "500 ".
						if (in != null) {
							byte[] buf = new byte[IO_BUFFER_SIZE];
							for (int n; (n = in.read(buf)) > 0;)
								out.write(buf, 0, n);
							in.close();
						}
						answer = ok ? out.toString("UTF-8") : code + " " + out.toString("UTF-8");
						conn.disconnect();
					} catch (Exception e) {
						// The exception text becomes the answer.
						answer = e.toString();
					}
					ConsoleAndroidGLSocialLib.Log_Debug("RestManager: " + requestUrl + " -> " + answer);
					final boolean success = ok;
					final String result = answer;
					// Native callbacks run on the UI thread of the Activity the manager was built
					// with.
					mManager.mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (success)
								mListener.onRestResponse(result);
							else
								mListener.onRestError(result);
						}
					});
				}
			}).start();
		}
	}
}
