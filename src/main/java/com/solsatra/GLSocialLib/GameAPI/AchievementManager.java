/*
 * Wraps Google Play Games achievement calls behind a lazily created singleton and reports each
 * outcome to native code through GameAPIAndroidGLSocialLib. Unlock, increment and reveal first
 * require the shared GameHelper to be signed in. They then start the matching immediate call and
 * pass its status code to onAchievementUpdated, which reports either _nativeGameAPIComplete or
 * _nativeGameAPIDidNotComplete. showAchievements opens the achievements screen for a result.
 * resetAchievement instead posts to a REST endpoint through a RestManager that is kept for later
 * calls, and that manager's listener methods report the answer.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

public class AchievementManager {
	
	/**
	 * Created on the first getInstance call and returned by every call after that.
	 */
	private static AchievementManager s_instance = null;
	/**
	 * Built on the first resetAchievement with that call's context; later calls reuse it and
	 * ignore their own context.
	 */
	private RestManager mRestManager;
	/** Where resetAchievement posts; runs and tests point it at a local server. */
	public static String GAME_API_RESET_ACHIEVEMENTS = "https://www.googleapis.com/games/v1management/achievements/reset";

	private AchievementManager()
	{
		
	}
	
	public static AchievementManager getInstance() {
        if (s_instance == null) {
        	s_instance = new AchievementManager();
        }
        return s_instance;
    }
	
	
	/**
	 * Codes 0 and 5 report completion and return at once. Every other code sets a non-empty
	 * message, logs it and reports it as not complete. For example, 3003 (already unlocked) counts
	 * as a failure, and an unknown code 42 produces "onAchievementsUpdated: other error.42".
	 */
	final void onAchievementUpdated(int statusCode) {
		String errMessage = "";
		switch (statusCode) {
        case 0:
            ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Success");
            GameAPIAndroidGLSocialLib._nativeGameAPIComplete();
            return;
        // 5 follows the same success path as 0; LeaderboardManager logs this code as
        // STATUS_NETWORK_ERROR_OPERATION_DEFERRED.
        case 5:
        	ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Success");
            GameAPIAndroidGLSocialLib._nativeGameAPIComplete();
            return;
        case 1:
        	errMessage = "onAchievementUpdated: Unexpected error occurred in the service.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 2:
        	errMessage = "onAchievementUpdated: GamesClient needs to reconnect to the service to access this data.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 3:
        	errMessage = "onAchievementUpdated: The device was unable to retrieve the latest data from the network, but has some data cached locally.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 4:
        	errMessage = "onAchievementUpdated: The device was unable to retrieve any data from the network and has no data cached locally.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 7:
        	errMessage = "onAchievementUpdated: The game is not licensed to the user";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 3000:
        	errMessage = "onAchievementUpdated: Call to unlock achievement failed.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 3001:
        	errMessage = "onAchievementUpdated: Achievement failed to update because could not find the achievement to update.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 3002:
        	errMessage = "onAchievementUpdated: Achievement failed to increment since it is not an incremental achievement.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        case 3003:
        	errMessage = "onAchievementUpdated: Achievement was already unlocked.";
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
        default:
        	errMessage = "onAchievementsUpdated: other error.";
        	errMessage += statusCode;
            ConsoleAndroidGLSocialLib.Log_Minor_Error(errMessage);
            break;
		}
		
		// Each failure branch above sets a non-empty message and both success cases have already
		// returned, so this runs for every non-success code.
		if (!errMessage.isEmpty()) {
			GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete(errMessage);
			ConsoleAndroidGLSocialLib.Log_Verbose("onAchievementUpdated: Failed");
		}
	}
	
	/**
	 * steps goes to incrementImmediate unchanged. With no helper or no sign-in, the call fails at
	 * once with "Client not connected" and no request is sent.
	 */
	public void incrementAchievement(final String achievementId, int steps) {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn()) {
        	Games.Achievements.incrementImmediate(gameHelper.getApiClient(), achievementId, steps)
        		.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
        			@Override
        	        public void onResult(Achievements.UpdateAchievementResult result) {
        	            // Runs when the asynchronous result arrives; only its status code is used.
        	            onAchievementUpdated(result.getStatus().getStatusCode());
        	        }
                }
              );
        } else {
        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("Client not connected");
        }
	}
	
	/**
	 * context is cast to Activity, so it must be one. No sign-in check is made here. The outcome
	 * comes back through RestManager's onRestResponse or onRestError, not through
	 * onAchievementUpdated.
	 */
	public void resetAchievement(final String achievementID, Context context) {
        
        if(mRestManager == null)
        	mRestManager = new RestManager((Activity)context);
        
        ConsoleAndroidGLSocialLib.Log_Debug("AchievementManager: resetAchievement");
        // The access token is read at call time and stored on the manager before the worker copies
        // it.
        mRestManager.getRest(GAME_API_RESET_ACHIEVEMENTS, GameAPIAndroidGLSocialLib.GetAccessToken());
	}
	
	/**
	 * Same sign-in check and failure message as unlock, with the result routed through
	 * onAchievementUpdated.
	 */
	public void revealAchievement(String achievementId) {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn()) {
        	Games.Achievements.revealImmediate(gameHelper.getApiClient(), achievementId)
        		.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
        			@Override
        	        public void onResult(Achievements.UpdateAchievementResult result) {
        	            onAchievementUpdated(result.getStatus().getStatusCode());
        	        }
                }
              );
        } else {
        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("Client not connected");
        }
	}
	
	/**
	 * On success the screen opens for a result with REQUEST_ACHIEVEMENTS and nothing is reported
	 * to native code here; only the two failure paths report. Its not-signed-in message differs
	 * from the "Client not connected" used by the update methods.
	 */
	public void showAchievements() {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn()) {
	        Activity currentActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
	        if (currentActivity != null) {
	        	currentActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
	        }
	        else {
	        	String errMsg = "Achievements cannot be shown because there is no initialized activity!";
	        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete(errMsg);
	        	ConsoleAndroidGLSocialLib.Log_Major_Error(errMsg);
	        }
		} else {
			GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}
	
	
    /**
     * Unlocks through unlockImmediate. An already unlocked achievement comes back as code 3003 and
     * is reported as not complete.
     */
    public void unlockAchievement(String achievementId) {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn())
        {
        	Games.Achievements.unlockImmediate(gameHelper.getApiClient(), achievementId)
				.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
					@Override
			        public void onResult(Achievements.UpdateAchievementResult result) {
			            onAchievementUpdated(result.getStatus().getStatusCode());
			        }
                }
			);
        }
        else
        {
        	GameAPIAndroidGLSocialLib._nativeGameAPIDidNotComplete("Client not connected");
        }
    }
	
	
}
