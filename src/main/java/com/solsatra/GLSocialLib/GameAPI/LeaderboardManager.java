/*
 * Wraps Play Games leaderboard calls behind a lazily created singleton. Both show methods need a
 * signed-in GameHelper and a game activity, and then open a leaderboard screen for a result. They
 * report only failures to native code. submitScore sends a score immediately and turns the
 * returned status code into _nativeGameAPIComplete or _nativeGameAPIDidNotComplete.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class LeaderboardManager {
	private static LeaderboardManager instance = null;
	
	
	private LeaderboardManager() { }
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LeaderboardManager getInstance()
	{
		if(instance == null)
			instance = new LeaderboardManager();
		return instance;
	}
	
	/**
	 * Opens one leaderboard; its result returns with request code 1002, the same code
	 * showAllLeaderboards uses, so the two cannot be told apart by code.
	 */
	public void showLeaderboard( final String leaderboardId)
	{
        // Without a signed-in helper this reports "No Game Client connected". Without a game
        // activity it reports and logs a major error. Success reports nothing from here.
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn()) {
	        Activity currentActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
	        if (currentActivity != null) {
	        	currentActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardId), GameAPIAndroidGLSocialLib.REQUEST_LEADERBOARD);
	        } else {
	        	String errMsg = "Leaderboards cannot be shown because there is no initialized activity!";
	        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete(errMsg);
	        	ConsoleAndroidGLSocialLib.Log_Major_Error(errMsg);
	        }
		} else {
			GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("No Game Client connected");
		}
		
	}

	
	/**
	 * Same checks and failure reports as showLeaderboard, but it opens the list of every
	 * leaderboard instead of one by id.
	 */
	public void showAllLeaderboards()
	{
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn()) {
	        Activity currentActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
	        if (currentActivity != null) {
	        	currentActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_LEADERBOARD);
	        } else {
	        	String errMsg = "Leaderboards cannot be shown because there is no initialized activity!";
	        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete(errMsg);
	        	ConsoleAndroidGLSocialLib.Log_Major_Error(errMsg);
	        }
		} else {
			GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}
	
	
	/**
	 * The int score goes to submitScoreImmediate unchanged. Without a signed-in helper the call
	 * fails at once with "Client not connected".
	 */
	public void submitScore(final int score, final String leaderboardId)
	{
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn()) {
        	Games.Leaderboards.submitScoreImmediate(gameHelper.getApiClient(), leaderboardId, score)
        		.setResultCallback(
				new ResultCallback<Leaderboards.SubmitScoreResult>() {
					
					@Override
					public void onResult(Leaderboards.SubmitScoreResult result) {
						// Only 0 and 5 report completion. 5 is logged as a minor error yet still
						// reported complete. Codes 1, 2 and 7 report their named status as not
						// complete.
						switch(result.getStatus().getStatusCode())
						{
				            case 0:
				            	ConsoleAndroidGLSocialLib.Log_Debug("submitScore - onResult - STATUS_OK");
				                GameAPIAndroidGLSocialLib._nativeGameAPIComplete();
				                break;
				            case 1:
			                	ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_INTERNAL_ERROR");
				            	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_INTERNAL_ERROR");
				                break;
				            case 2:
				            	ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
				            	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
				                break;
				            case 5:
				            	ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_NETWORK_ERROR_OPERATION_DEFERRED");
				            	GameAPIAndroidGLSocialLib._nativeGameAPIComplete();
				                break;
				            case 7:
				            	ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
				            	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
				                break;
			                // Any other code, for example 3, fails with a generic message that
			                // leaves out the code itself, unlike AchievementManager's default
			                // branch.
			                default:
			                	ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - unknown status code!");
			                	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("submitScore - onResult - unknown status code!");
						}
					}

				}
			);
        } else {
        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("Client not connected");
        }
	}
}
