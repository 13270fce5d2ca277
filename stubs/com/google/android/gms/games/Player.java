// Stand-in for Google Play games services' Player.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {
	private final String mId;
	private final String mName;

	public Player(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getPlayerId() {
		return mId;
	}

	public String getDisplayName() {
		return mName;
	}

	public boolean hasIconImage() {
		return true;
	}

	public Uri getIconImageUri() {
		return Uri.parse("content://com.google.android.gms.games/players/" + mId + "/icon");
	}
}
