// Stand-in for Google Play games services' Leaderboards: the player's best score per board, in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
	public final Map<String, Long> best = new HashMap<String, Long>();

	public interface SubmitScoreResult extends Result {
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String id, long score) {
		Long had = best.get(id);
		// Only a higher score replaces the kept one here, while on the service a leaderboard may
		// rank lower scores as better.
		if (had == null || score > had)
			best.put(id, score);
		final Status status = new Status(0);
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
			@Override
			public Status getStatus() {
				return status;
			}
		});
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
				.putExtra("com.google.android.gms.games.LEADERBOARD_ID", id);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}
}
