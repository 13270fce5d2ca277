// Stand-in for Google Play games services' Players: the device account's player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
	public final Player current = new Player("g01234567890", "Player One");

	public Player getCurrentPlayer(GoogleApiClient client) {
		return client.isConnected() ? current : null;
	}

	public String getCurrentPlayerId(GoogleApiClient client) {
		return client.isConnected() ? current.getPlayerId() : null;
	}
}
