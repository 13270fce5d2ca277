package com.solsatra.GLSocialLib.GameAPI;

/**
 * Receives the answer of a REST query run by RestManager's worker.
 */
public interface RestManagerListener {
	void onRestResponse(String response);

	void onRestError(String response);
}
