package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Signs the player in to the requested Play services clients. Each sign-in attempt (onStart or
 * beginUserInitiatedSignIn) ends in exactly one onSignInSucceeded or onSignInFailed; attempts that
 * meet while a connection is under way end together with it. A user-started attempt may open the
 * sign-in screen (its result comes back to onActivityResult with RC_RESOLVE) or, when Play
 * services are missing, their store page: then mInstalling is set and the attempt ends when the
 * game resumes (GameAPIAndroidGLSocialLib.onResume).
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	static final int RC_RESOLVE = 9001;
	static final int RC_UNUSED = 9002;

	private Activity mActivity;
	private GameHelperListener mListener;
	private GoogleApiClient mGoogleApiClient;
	private Games.GamesOptions mGamesApiOptions;
	private Plus.PlusOptions mPlusApiOptions;
	private int mRequestedClients;
	private int mPendingAttempts;
	private boolean mConnecting;
	private boolean mExpectingResolution;
	private boolean mUserInitiatedSignIn;
	public boolean mInstalling = false;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setGamesApiOptions(Games.GamesOptions options) {
		mGamesApiOptions = options;
	}

	public void setPlusApiOptions(Plus.PlusOptions options) {
		mPlusApiOptions = options;
	}

	public void setup(GameHelperListener listener, int clients) {
		if (mGoogleApiClient != null)
			throw new IllegalStateException("GameHelper: setup() called twice");
		mListener = listener;
		mRequestedClients = clients;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((clients & CLIENT_GAMES) != 0)
			builder.addApi(Games.API, mGamesApiOptions);
		if ((clients & CLIENT_PLUS) != 0)
			builder.addApi(Plus.API, mPlusApiOptions);
		mGoogleApiClient = builder.build();
	}

	private void checkSetup() {
		if (mGoogleApiClient == null)
			throw new IllegalStateException("GameHelper: call setup() first");
	}

	public GoogleApiClient getApiClient() {
		checkSetup();
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public boolean HasClient(int client) {
		return (mRequestedClients & client) != 0;
	}

	public void addClient(int client) {
		mRequestedClients |= client;
	}

	public void removeClient(int client) {
		mRequestedClients &= ~client;
	}

	public int isGooglePlayServicesAvailable() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
	}

	/** A sign-in attempt that doesn't show any screen. */
	public void onStart(Activity activity) {
		mActivity = activity;
		checkSetup();
		attempt();
	}

	public void beginUserInitiatedSignIn() {
		checkSetup();
		mUserInitiatedSignIn = true;
		attempt();
	}

	private void attempt() {
		mPendingAttempts++;
		if (mGoogleApiClient.isConnected()) {
			notifyListener(true);
		} else if (!mConnecting && !mExpectingResolution) {
			mConnecting = true;
			mGoogleApiClient.connect();
		}
	}

	public void signOut() {
		checkSetup();
		if (!mGoogleApiClient.isConnected())
			return;
		if (HasClient(CLIENT_GAMES))
			Games.signOut(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	/** The sign-in screen's result: OK connects again, anything else ends the attempt as failed. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_RESOLVE || !mExpectingResolution)
			return;
		mExpectingResolution = false;
		if (resultCode == Activity.RESULT_OK) {
			mConnecting = true;
			mGoogleApiClient.connect();
		} else {
			notifyListener(false);
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mConnecting = false;
		notifyListener(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mConnecting = false;
		ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: connection failed: " + result);
		if (!mUserInitiatedSignIn || !result.hasResolution()) {
			notifyListener(false);
			return;
		}
		boolean install = result.getErrorCode() != ConnectionResult.SIGN_IN_REQUIRED;
		try {
			result.startResolutionForResult(mActivity, install ? RC_UNUSED : RC_RESOLVE);
		} catch (IntentSender.SendIntentException e) {
			notifyListener(false);
			return;
		}
		if (install) {
			// The user's attempt ends when the game resumes; the others end now.
			mPendingAttempts--;
			mUserInitiatedSignIn = false;
			mInstalling = true;
			notifyListener(false);
		} else {
			mExpectingResolution = true;
		}
	}

	private void notifyListener(boolean success) {
		int attempts = mPendingAttempts;
		mPendingAttempts = 0;
		mUserInitiatedSignIn = false;
		for (; attempts > 0; attempts--) {
			if (success)
				mListener.onSignInSucceeded();
			else
				mListener.onSignInFailed();
		}
	}
}
