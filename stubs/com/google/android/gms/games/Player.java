// Stand-in for Google Play games services' Player.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {
	private final String mId;
	private final String mName;
	/** The player's icon; null for a player without one. */
	public Uri iconImageUri;

	public Player(String id, String name) {
		mId = id;
		mName = name;
		iconImageUri = Uri.parse("content://com.google.android.gms.games/players/" + id + "/icon");
	}

	public String getPlayerId() {
		return mId;
	}

	public String getDisplayName() {
		return mName;
	}

	public boolean hasIconImage() {
		return iconImageUri != null;
	}

	public Uri getIconImageUri() {
		return iconImageUri;
	}
}
