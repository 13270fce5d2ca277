package com.solsatra.GLSocialLib.GameAPI;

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
	 * its game activity must already exist then.
	 */
	private static final String CLIENT_ID = "" + GameAPIAndroidGLSocialLib.s_instance.getGameActivity().getString(2131165655) + ".apps.googleusercontent.com";
	
	Activity mContext;
	String authToken = null;
	private AccountManager mManager;
	
	public RestManager(Activity context) {
		mContext = context;

	}

	/**
	 * The token is stored before the worker starts, so the query launched here sees it.
	 */
	public void getRest(String requestUrl, String token) {
		authToken = token;
		new RestManager$restWorker(this, this).RunQuery(requestUrl);
	}

		
	@Override
	public void onRestError(String response) {
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:"+response);
		GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("Rest Error:"+response);
		
	}

	/**
	 * The response goes to native code as data, with false and null for the remaining arguments.
	 */
	@Override
	public void onRestResponse(String response) {
		GameAPIAndroidGLSocialLib._nativeGameAPICompleteWithData(response, false, null);
		
	}

}
