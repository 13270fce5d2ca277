package com.solsatra.GLSocialLib.GameAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * RestManager's worker: posts one query with the manager's token on its own thread, then hands the
 * answer to the listener on the UI thread, as onRestResponse (HTTP status below 400) or onRestError.
 */
public class RestManager$restWorker {
	private final RestManager mManager;
	private final RestManagerListener mListener;

	public RestManager$restWorker(RestManager manager, RestManagerListener listener) {
		mManager = manager;
		mListener = listener;
	}

	public void RunQuery(final String requestUrl) {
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
					conn.getOutputStream().close();
					int code = conn.getResponseCode();
					ok = code < 400;
					InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;)
							out.write(buf, 0, n);
						in.close();
					}
					answer = ok ? out.toString("UTF-8") : code + " " + out.toString("UTF-8");
					conn.disconnect();
				} catch (Exception e) {
					answer = e.toString();
				}
				ConsoleAndroidGLSocialLib.Log_Debug("RestManager: " + requestUrl + " -> " + answer);
				final boolean success = ok;
				final String result = answer;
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
