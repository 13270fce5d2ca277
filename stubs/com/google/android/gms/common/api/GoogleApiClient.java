// Stand-in for Google Play services' GoogleApiClient: connects the device's account, kept in
// memory, and answers on the main thread through the same callbacks as the service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClient {
	/** Whether the device's account has agreed to sign in to the game; Games.signOut clears it. */
	public static boolean sAccountSignedIn = true;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context mContext;
		private final ConnectionCallbacks mCallbacks;
		private final OnConnectionFailedListener mFailedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			mContext = context;
			mCallbacks = callbacks;
			mFailedListener = failedListener;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder mBuilder;
	private boolean mConnected;

	private GoogleApiClient(Builder builder) {
		mBuilder = builder;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mConnected)
					return;
				int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mBuilder.mContext);
				if (code == ConnectionResult.SUCCESS && !sAccountSignedIn)
					code = ConnectionResult.SIGN_IN_REQUIRED;
				if (code != ConnectionResult.SUCCESS) {
					mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(code));
				} else {
					mConnected = true;
					mBuilder.mCallbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}
}
