// Stand-in for Google Play games services' Games: the device player's achievements, scores and
// sign-in, kept in memory.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final Api<GamesOptions> API = new Api<GamesOptions>();
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Players Players = new Players();

	public interface GetServerAuthCodeResult extends Result {
		String getCode();
	}

	public static final class GamesOptions {
		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public Builder setShowConnectingPopup(boolean show) {
				return this;
			}

			public GamesOptions build() {
				return new GamesOptions();
			}
		}
	}

	/** A one-time code for the game's server; refused (status 4) when the client isn't connected. */
	public static PendingResult<GetServerAuthCodeResult> getGamesServerAuthCode(GoogleApiClient client, String serverClientId) {
		final boolean connected = client.isConnected();
		final String code = "authcode-" + Players.current.getPlayerId();
		return new PendingResult<GetServerAuthCodeResult>(new GetServerAuthCodeResult() {
			@Override
			public Status getStatus() {
				return new Status(connected ? 0 : 4);
			}

			@Override
			public String getCode() {
				return connected ? code : null;
			}
		});
	}

	/** Forgets the device account's sign-in: the next connection needs the sign-in screen. */
	public static PendingResult<Status> signOut(GoogleApiClient client) {
		GoogleApiClient.sAccountSignedIn = false;
		return new PendingResult<Status>(new Status(0));
	}
}
