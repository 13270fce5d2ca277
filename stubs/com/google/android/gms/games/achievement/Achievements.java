// Stand-in for Google Play games services' Achievements: the player's achievements, in memory.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();

	public interface UpdateAchievementResult extends Result {
	}

	private static PendingResult<UpdateAchievementResult> ok() {
		final Status status = new Status(0);
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
			@Override
			public Status getStatus() {
				return status;
			}
		});
	}

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
		unlocked.add(id);
		return ok();
	}

	/**
	 * Steps add with no cap here; the service stops at the achievement's total.
	 */
	public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
		Integer had = steps.get(id);
		steps.put(id, (had == null ? 0 : had) + numSteps);
		return ok();
	}

	/**
	 * Does nothing but report success, where the service makes a hidden achievement visible.
	 */
	public PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient client, String id) {
		return ok();
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
