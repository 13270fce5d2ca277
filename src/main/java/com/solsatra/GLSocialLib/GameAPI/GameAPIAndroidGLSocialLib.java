/*
 * Bridges a native game layer to Google Play Games and Google+ on Android. Native code calls the
 * static methods, which share one GameHelper, the achievement and leaderboard managers and one +1
 * button. Request outcomes go back through the nativeGameAPI* callbacks, reached via the
 * underscore wrappers. The constructor must run first to set the activity, overlay and listener;
 * InitGameAPI then builds the helper on the UI thread and starts the first sign-in. Sign-in
 * results arrive through the GameHelperListener methods and launched-activity results through
 * onActivityResult, keyed by the request codes declared here, while static flags record which
 * request a result answers.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Major_Error;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.solsatra.android.ANMP.GloftM4HM.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance serves as the GameHelper listener and receives onResume and onActivityResult. All
 * other state is static, so constructing a second instance replaces the activity, overlay and
 * listener that every static method uses.
 */
public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener
{
    /**
     * Request code whose activity results are forwarded to GameHelper.onActivityResult; a cancel
     * under this code also reports cancellation to the native side.
     */
    public static final int FAILED_SIGN_IN      = 9001;
    /**
     * Falls into the default case of onActivityResult together with unknown codes, so results
     * under this code are ignored.
     */
    public static final int RC_UNUSED           = 9002;
    /**
     * Results under this code and REQUEST_LEADERBOARD are handled together in onActivityResult,
     * which reports completion whatever the response is.
     */
    public static final int REQUEST_ACHIEVEMENTS    = 1001;
    public static final int REQUEST_LEADERBOARD     = 1002;

    /**
     * Request code for each share intent started here (text post, photo post, friend invitation);
     * its result maps to completion, cancellation or a named failure.
     */
    public static final int POST_ON_PAGE        = 1004;
    /**
     * The +1 click listener starts its intent with this code, and onActivityResult treats any
     * nonzero result under it as a +1.
     */
    public static final int PLUS_ONE_REQUEST_CODE   = 1005;
    /**
     * onActivityResult answers this code by failing, finishing or restarting a sign-in, depending
     * on the helper and Play Services state.
     */
    public static final int OPEN_BROWSER 		= 1006;
    
    /**
     * Address the +1 button is initialized with; it is also stored in sOneButtonLink for
     * re-initialization on resume.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.solsatra.android.ANMP.GloftM4HM";
    
    /**
     * When true, the plain completion, cancel and failure wrappers drop their callbacks, so an
     * automatic sign-in ends no native request; the data, logout, +1 and init wrappers forward
     * regardless.
     */
    private static boolean isAutoLoginGPlus = false;
    public static void SetAutoLoginGPlus(boolean autoLogin){
    	isAutoLoginGPlus = autoLogin;
    }
    /**
     * Guards InitGameAPI so setup runs once; a repeat call switches automatic-login mode off
     * instead.
     */
    private static Boolean isInitGameAPI = false;
    
    private static boolean isAvatarRequest = false;
    
    native public static void nativeGameAPIDidNotComplete(String sError); // FALSE -> ERROR
    native public static void nativeGameAPINotifyLogout();
    native public static void nativeGameAPICompleteWithData(String sData, boolean bSendParamNames, byte[] sParamNamesArray); // TRUE -> SUCCESS, but request isnt over
    native public static void nativeGameAPIComplete(); // TRUE -> SUCCESS, request is over
    native public static void nativeGameAPISetCanceled();
    native public static void nativeGameAPIDidPlusOneButton();
    native public static void nativeInit();
    
    static public void _nativeGameAPINotifyLogout() {
    	nativeGameAPINotifyLogout();
    }
    
    /**
     * Suppressed in automatic-login mode, like the cancel and failure wrappers below.
     */
    static public void _nativeGameAPIComplete() {
        if(!isAutoLoginGPlus){
        	nativeGameAPIComplete();
        }
    }
    
    /**
     * Forwarded even in automatic-login mode; each caller in this class passes false and mRawData
     * for the parameter-name arguments.
     */
    static public void _nativeGameAPICompleteWithData(String data, boolean bSendParamNames, byte[] paramNamesArray) {
        nativeGameAPICompleteWithData(data, bSendParamNames, paramNamesArray);
    }
    
    static public void _nativeGameAPISetCanceled() {
        if(!isAutoLoginGPlus){
        	nativeGameAPISetCanceled();
        }
    }
    
    static public void _nativeGameAPIDidNotComplete(String sError) {
        if(!isAutoLoginGPlus){
        	nativeGameAPIDidNotComplete(sError);
        }
    }
    
    static public void _nativeGameAPIDidPlusOneButton() {
    	nativeGameAPIDidPlusOneButton();
    }
    
    static public void _nativeInit() {
    	nativeInit();
    }

    /**
     * Bit flags OR-ed into mRequestedClients, with CLIENT_ALL being 1|2|4 = 7. Later checks test
     * single bits: with games and plus requested the mask is 3, and (3 & CLIENT_PLUS) != 0.
     */
    public static final int CLIENT_GAMES       = 1;
    public static final int CLIENT_PLUS        = 2;
    public static final int CLIENT_APPSTATE    = 4;
    public static final int CLIENT_ALL         = 7;
    
    /**
     * Filled by InitGameAPI's UI runnable; until it runs the mask is 0, so Plus calls fail with
     * "No Plus Client" and the player getters report that no client is connected.
     */
    protected static int mRequestedClients = 0;
    
    /**
     * Passed unchanged as the parameter-names argument of each data callback in this class;
     * SetData replaces it.
     */
    static byte[] mRawData = null;
    

    public static boolean isLogged = false;
    public static boolean canViewOneButton = false;
    /**
     * Link the +1 button was last initialized with; onResume re-initializes the button with it
     * while the button is shown.
     */
    public static String sOneButtonLink = ""; 

    /**
     * Created lazily by GetGameHelper. IsLoggedIn and the UI-thread checks read the field
     * directly, so those checks never create a helper.
     */
    protected static GameHelper mHelper = null;
    static AchievementManager mAchievementManager;
    static LeaderboardManager mLeaderboardManager;
    
    /**
     * Created in InitGameAPI's UI runnable and reused; the show and hide methods add or remove
     * this single view from sOverlayLayout.
     */
    static PlusOneButton mPlusOneButton = null;

    
    /**
     * Set by the constructor and read throughout; static methods that use it fail with a
     * NullPointerException if called before construction.
     */
    static Activity mGameActivity;
    public static GameAPIAndroidGLSocialLib s_instance = null;
    
    public static RelativeLayout sOverlayLayout = null;
    
    /**
     * Accumulator for friend and user lookups. GetFriends(null) and GetUserData reset it, each
     * GetFriends page appends to it, and its JSON text is the data returned to native code.
     */
    static JSONArray s_userData = null;
    
    public void SetData(byte[] buffer) {
    	mRawData = buffer;
    }
    
    public Activity getGameActivity()
    {
        return mGameActivity;
    }
    
    public PlusOneButton getPlusOneButton()
    {
    	Log_Debug("Google: getPlusOneButton()");
    	return mPlusOneButton;
    }

    /**
     * Must run before InitGameAPI, which hands s_instance to GameHelper.setup as the sign-in
     * listener.
     */
    public GameAPIAndroidGLSocialLib(Activity activity, RelativeLayout overlayLayout)
    {
    	Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
    	
        mGameActivity = activity;
        s_instance = this;
        sOverlayLayout = overlayLayout;
    }

    /**
     * The first call only queues setup on the UI thread and returns at once, so the managers and
     * the +1 button exist only after that runnable has run.
     */
    public static void InitGameAPI(boolean SNS, final boolean useClientGames, final boolean useClientPlus)
    {
    	Log_Debug("Setting up Game Services & Plus Client");
    	if(!isInitGameAPI){
    		isInitGameAPI = true;
    		mGameActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	// Marks the coming sign-in as the init attempt, so onSignInSucceeded and
                	// onSignInFailed both report plain completion for it.
                	sInitRequestIsCalling=true;
                	sAuthRequestIsCalling=true;
                	
            		// Options must be set before setup below, which receives them together with
            		// the client mask built here.
            		if(useClientGames)
            		{
            			// Games API options without the connecting popup
                        Games.GamesOptions.Builder builder =
                            Games.GamesOptions.builder();
                        builder.setShowConnectingPopup(	false);
                        
                        GetGameHelper().setGamesApiOptions(builder.build());	
                        mRequestedClients |= CLIENT_GAMES; 
            		}
            		
            		if(useClientPlus)
            		{
            			Plus.PlusOptions.Builder plusBuilder = new Plus.PlusOptions.Builder();
            			GetGameHelper().setPlusApiOptions(plusBuilder.build());
                        mRequestedClients |= CLIENT_PLUS;
            		}
                    // Sign-in results from this helper reach s_instance's onSignInSucceeded or
                    // onSignInFailed, where the flags set above decide what is reported.
                    GetGameHelper().setup(s_instance, mRequestedClients);
                    GetGameHelper().onStart(mGameActivity);
                    mAchievementManager = AchievementManager.getInstance();
                    mLeaderboardManager = LeaderboardManager.getInstance();
                    
                    mPlusOneButton = new PlusOneButton(mGameActivity.getApplicationContext());
                    // Starts with annotation 2, the same value the one-argument ShowPlusOneButton
                    // applies.
                    mPlusOneButton.setAnnotation(2);
                }
            });
    	}else{
    		SetAutoLoginGPlus(false);
    	}
    }

    /**
     * The manager is assigned only when InitGameAPI's runnable runs. Before that, or on any
     * exception inside the manager, the call is reported as a not-logged-in failure, and the same
     * applies to the wrappers below.
     */
    public static void IncrementAchievement(String achID, int pointsIncremented)
    {
        try
        {
            mAchievementManager.incrementAchievement(achID, pointsIncremented);
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    /**
     * The manager takes the score first and the leaderboard id second, the reverse of this
     * method's parameters.
     */
    public static void SubmitScore(String scoreID, int score)
    {
        try
        {
            mLeaderboardManager.submitScore(score, scoreID);
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }
    
    /**
     * Passes "all" and the activity to the manager, which decides what is reset.
     */
    public static void ResetAchievements()
    {
        try
        {
            mAchievementManager.resetAchievement("all", mGameActivity);
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    /**
     * Unlike the other wrappers, the failure text also appends the exception message.
     */
    public static void UnlockAchievement(String achievementId)
    {
        try
        {
            mAchievementManager.unlockAchievement(achievementId);
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
        }
    }

    public static void ShowAchievements()
    {
        try
        {
            mAchievementManager.showAchievements();
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    /**
     * Only failures are reported here; success arrives later, if at all, through onActivityResult.
     */
    public static void ShowAllLeadearboards()
    {
        try
        {
            mLeaderboardManager.showAllLeaderboards();
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }

    public static void ShowLeadearboardWithId(String id)
    {
        try
        {
        	mLeaderboardManager.showLeaderboard(id);
        }
        catch(Exception e)
        {
            _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
    }
    
    /**
     * Queues a user-started sign-in on the UI thread. The outcome arrives through
     * onSignInSucceeded or onSignInFailed, and sLoginRequestIsCalling also lets onResume resume
     * this login after an install.
     */
    public static void ConnectToService()
    {
    	Log_Debug("ConnectToService()");
        mGameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                	sAuthRequestIsCalling=true;
                	sLoginRequestIsCalling=true;
                	GetGameHelper().beginUserInitiatedSignIn();
                }
                catch (Exception e)
                {
                	// Clearing the login flag keeps onResume from treating this failed attempt as
                	// still pending.
                	sAuthRequestIsCalling=false;
                	sLoginRequestIsCalling=false;
                    _nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
                }
            }
        });
    }
    
    /**
     * Completion is reported as soon as signOut returns, without waiting for any listener
     * callback.
     */
    public static void DisconnectFromService()
    {
    	Log_Debug("Signing out!!");
    	mGameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                	sAuthRequestIsCalling=true;
                	GetGameHelper().signOut();
                	_nativeGameAPIComplete();
                }
                catch (Exception e)
                {
                	sAuthRequestIsCalling=false;
                	Log_Debug("Sign out Exception: " + e.toString());
                    _nativeGameAPIDidNotComplete("Sign out Exception: " + e.toString());
                }
            }
        });
    	
    }

    /**
     * Needs the Plus bit. The intent is built on the caller thread and started on the UI thread,
     * and the result arrives in onActivityResult under POST_ON_PAGE. link must not be null,
     * because its length is read outside any try.
     */
    public static void PostToWall(String msg, String link, String actionLabel, String deepLinkId)
    {
        Log_Info("postToWall()");
        Log_Info("postToWall() msg: " + msg);
        Log_Info("postToWall() link: " + link);
        Log_Info("postToWall() actionLabel: " + actionLabel);
        Log_Info("postToWall() deepLinkID: " + deepLinkId);

        if ((mRequestedClients & CLIENT_PLUS) == 0) {
            _nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }
        PlusShare.Builder shareBuilder = new PlusShare.Builder(mGameActivity);
        shareBuilder.setText(msg).setType("text/plain");
        // An empty link gives a text-only post. A non-empty one becomes the content URL, the
        // call-to-action target and the deep-link target.
        if(link.length() > 0)
        {
        	Uri linkUri = Uri.parse(link);
            shareBuilder.setContentUrl(linkUri)
            .addCallToAction(actionLabel, linkUri, deepLinkId)
            .setContentDeepLinkId(deepLinkId);
        }
        final Intent intent = shareBuilder.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mGameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
            }
        });
    }

    /**
     * Does not create the helper, so it returns false until InitGameAPI or some other
     * GetGameHelper call has created one.
     */
    public static boolean IsLoggedIn()
    {
    	return mHelper != null && mHelper.isSignedIn();
    }
    
    /**
     * Pending-request flags shared with the listener callbacks and onResume: init marks the first
     * sign-in after setup, and login marks a user-started sign-in.
     */
    static boolean sAuthRequestIsCalling = false;
    static boolean sInitRequestIsCalling = false;
    static boolean sLoginRequestIsCalling = false;
    private static boolean sIsConnectingOnResume = false;
    
    /**
     * Blocks the calling thread for up to 10 seconds on the server auth code request. It returns
     * "" when not signed in or without the games client, null when the request fails, and the code
     * on success, so callers must tell these three apart.
     */
    public static String GetAccessToken()
    {
        String code = "";
        Log_Debug("GetAccessToken");

        if (!(IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES))) {
            Log_Debug("GetAccessToken Authorization Code cannot be retrieved!");
            return code;
        }
        Games.GetServerAuthCodeResult result = Games.getGamesServerAuthCode(GetGameHelper().getApiClient(), mGameActivity.getString(R.string.server_client_id)).await(10, TimeUnit.SECONDS);
        if (result.getStatus().isSuccess()) {
            code = result.getCode();
        } else {
            code = null;
        }
        
        return code;
    }

    /**
     * Acts only while the button is shown. Clearing canViewOneButton also stops onResume from
     * re-initializing the button.
     */
    public static void HidePlusOneButton()
    {
    	mGameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if (mHelper != null && canViewOneButton){
            		Log_Debug("Google: GameAPIAndroidGLSocialLib HidePlusOneButton");
            		canViewOneButton = false;
            		
            		sOverlayLayout.removeView(mPlusOneButton);
            	}
            }
        });
    	
    }
    
    /**
     * Sets size and annotation before placing the button; linePosX and linePosY become its left
     * and top margins, in pixels.
     */
    public static void ShowPlusOneButton(final String link, final int size, final int annotation, final int linePosX, final int linePosY) 
    {
    		mGameActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	if(mHelper != null)
                	{
                		mPlusOneButton.setSize(size);
                		mPlusOneButton.setAnnotation(annotation);
                		insideShowPlusOneButton(link, linePosX, linePosY);
                	}
                }
            });
    }
    
    /**
     * Same as the five-argument form with size 3, annotation 2 and position (0, 0).
     */
    public static void ShowPlusOneButton(final String link)
    {
    	final int annotation = 2;
    
    	mGameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if(mHelper != null)
            	{
            		mPlusOneButton.setSize(3);
            		mPlusOneButton.setAnnotation(annotation);
            		insideShowPlusOneButton(link, 0, 0);
            	}
            }
        });
    }
    
    // Starts the +1 intent on the UI thread when the Plus One Button is clicked
    public static PlusOneButton.OnPlusOneClickListener sPlusOneListener = new PlusOneButton.OnPlusOneClickListener() {
    @Override
    public void onPlusOneClick(final Intent intent)
    {
    	// The result returns to onActivityResult under PLUS_ONE_REQUEST_CODE, where any nonzero
    	// code fires the native +1 callback.
    	mGameActivity.runOnUiThread(new Runnable()
        {
        	@Override
            public void run()
        	{
        		Log_Debug("Google:  mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);");
        		mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
        	}
        });
    }};

    /**
     * Does nothing unless signed in, and errors are only logged, so the native side gets no
     * callback from this path. The button is initialized with STORE_URL and the listener, then
     * re-attached to the overlay.
     */
    public static void insideShowPlusOneButton(String link, int lineX, int lineY)
    {
    	try
    	{
	        if (mHelper != null && mHelper.isSignedIn()){
	        	mPlusOneButton.setOnPlusOneClickListener(sPlusOneListener);
	        	sOneButtonLink = STORE_URL;
	        	Log_Debug("Google:  mPlusOneButton.initialize");
	        	mPlusOneButton.initialize(STORE_URL, sPlusOneListener);

	    		Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
	    		canViewOneButton = true;
								
				// Removing first stops addView from throwing when the button already has this
				// parent, so a repeated show just moves the button.
				sOverlayLayout.removeViewInLayout(mPlusOneButton);
				sOverlayLayout.addView(mPlusOneButton);
        	    
        	    // The cast holds because addView into a RelativeLayout gives the child
        	    // RelativeLayout.LayoutParams; setLayoutParams then applies the new margins.
        	    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPlusOneButton.getLayoutParams();
				lp.leftMargin = lineX;
				lp.topMargin = lineY; 
				mPlusOneButton.setLayoutParams(lp);

    		}
    	}
    	catch (Exception e)
        {
    		Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
        }
    }
    
    /**
     * Requires the Plus bit and an existing file. The file is shared as a PNG stream, and a
     * failure to start the share activity is reported instead of thrown.
     */
    public static void PostPhotoToWall(String picturePath, String message)
    {
    	 if ((mRequestedClients & CLIENT_PLUS) == 0) {
             _nativeGameAPIDidNotComplete("No Plus Client");
             return;
         }
    	 
    	File file = new File(picturePath);        
        Uri contentUri = Uri.fromFile(file);
        if(file.exists())
        {
        	final Intent intent = new PlusShare.Builder(mGameActivity)
            .setStream(contentUri)
            .setText(message)
            .setType("image/png")
            .getIntent();
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
        	mGameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try
					{
						mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
					}
					catch (Exception e)
					{
						_nativeGameAPIDidNotComplete("startActivity failed! exception: " + e.toString());
					}					
				}
			});
        	
        
        
        }else{
        	_nativeGameAPIDidNotComplete("File not found!");
        }
    }

    /**
     * Blocks for up to 10 seconds loading the person. It falls back to uid when loading fails,
     * nothing loads or no loaded entry has a matching id; for example, uid "42" with an empty
     * result returns "42".
     */
    public static String GetGooglePlusUsernameByID(String uid)
    {
        String uname = uid;

        // Load the user's data and wait for it, as the name is returned here
        JSONArray userData = new JSONArray();
        try
        {
        	for (Person person : Plus.PeopleApi.load(GetGameHelper().getApiClient(), uid).await(10, TimeUnit.SECONDS).getPersonBuffer())
        		userData.put(new JSONObject().put("id", person.getId()).put("name", person.getDisplayName()));
        }
        catch (Exception e)
        {
        	Log_Debug("GetGooglePlusUsernameByID - load failed: " + e.toString());
        }

        // If we have 0 users, we're done here
        if (userData.length() == 0)
        {
            return uname;
        }
        else
        {
        	// An entry that lacks an id or name throws inside the try and is skipped.
        	for (int i = 0; i < userData.length(); ++i)
            {
                try
                {
                	JSONObject jUserData = userData.getJSONObject(i);
                	String userId    = jUserData.getString("id");
    				String userName  = jUserData.getString("name");
    				
    				if(userId.equals(uid))
    				{
    					uname = userName;
    					return uname;
    				}
                }
                catch(Exception e) {
                    continue;
                }
            }
        }
        return uname;
    }

    /**
     * Prefers Plus over Games when both bits are set: mask 3 takes the Plus branch. The reply is
     * an image URL, or a failure when no image is available.
     */
    public static void GetPlayerAvatar()
    {
    	try
    	{
    		Log_Debug("GetPlayerAvatar");
    		if((mRequestedClients & CLIENT_PLUS) != 0)
    		{
    			final Person currentPerson;
    		   Log_Debug("GetCurrentPerson");
    		   currentPerson = Plus.PeopleApi.getCurrentPerson(GetGameHelper().getApiClient());
    		   if(currentPerson != null && 
    				   currentPerson.hasImage() && 
    				   currentPerson.getImage().hasUrl() )
    			   _nativeGameAPICompleteWithData(currentPerson.getImage().getUrl(), false, mRawData);
    		   else
       				_nativeGameAPIDidNotComplete("No Avatar could be retrieved");
    			
    		}else if((mRequestedClients & CLIENT_GAMES) != 0){
    			Log_Debug("GetCurrentPlayer");
    			final Player player = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
    			if(player == null){
    				_nativeGameAPIDidNotComplete("No player was retrieved");
    			}else if(player.hasIconImage()){
    				_nativeGameAPICompleteWithData(player.getIconImageUri().toString(), false, mRawData);
    			}else{
    				_nativeGameAPIDidNotComplete("No Avatar could be retrieved");
    			}
    		}else{
    			_nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
    		}
    	}
    	catch(Exception e)
    	{
    		_nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
    	}

    }
	
    /**
     * Unlike the avatar path, this checks sign-in first and prefers the Games player id over the
     * Plus person id when both clients were requested.
     */
    public static void GetPlayerID()
    {
    	
    	if(IsLoggedIn())
    	{
    		try
    		{
    			if((mRequestedClients & CLIENT_GAMES) != 0)
    			{
    				final String playerId = Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient());
    				_nativeGameAPICompleteWithData(playerId, false, mRawData);
    			}
    			else if((mRequestedClients & CLIENT_PLUS) != 0)
    			{
    				final Person currentPerson;
    				currentPerson = Plus.PeopleApi.getCurrentPerson(GetGameHelper().getApiClient());
    				if(currentPerson != null)
    				{
    					_nativeGameAPICompleteWithData(currentPerson.getId(), false, mRawData);
    				}
    				else
    				{
    					_nativeGameAPIDidNotComplete("No Id could be retrieved");
    				}
    			}
    			else
    			{
    				_nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
    			}
    		}
    		catch(Exception e)
    		{
    			_nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user id: " + e.toString());
    		}
    	}else{
    		_nativeGameAPIDidNotComplete("Not logged in!");
    	}
    }
    
    /**
     * Uses the same client order as GetPlayerID: the Games display name first, and the Plus
     * display name only when the games bit is not set.
     */
    public static void GetPlayerName()
    {
    	if(IsLoggedIn())
    	{
    		try
    		{
    			if((mRequestedClients & CLIENT_GAMES) != 0)
    			{		
    				final Player player = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
    				if(player != null)
    				{
    					_nativeGameAPICompleteWithData(player.getDisplayName(), false, mRawData);
    				} 
    				else 
    				{
    					_nativeGameAPIDidNotComplete("No player could be retrieved\n");
    				}
    					
    			}else if((mRequestedClients & CLIENT_PLUS) != 0){
    				final Person currentPerson;
    				currentPerson = Plus.PeopleApi.getCurrentPerson(GetGameHelper().getApiClient());
    				if(currentPerson != null){
    					_nativeGameAPICompleteWithData(currentPerson.getDisplayName(), false, mRawData);
    				}else{
    					_nativeGameAPIDidNotComplete("No person could be retrieved");
    				}
    			}else{
    				_nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
    			}
    		}
    		catch(Exception e)
    		{
    			_nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
    		}
    	}else{
    		_nativeGameAPIDidNotComplete("Not logged in!");
    	}
    }

    /**
     * uids and names are comma-separated and matched by position. names needs at least as many
     * entries as uids, otherwise indexing namesVec throws outside any try. For example, uids "a,b"
     * with names null gives recipients (a,a) and (b,b).
     */
    public static void sendGameRequestToFriends(String uids, String message, String names)
    {
    	if (uids == null || uids.isEmpty())
    	{
    		_nativeGameAPIDidNotComplete("You didn't select any user to get your invitation!");
            return;
    	}
    	
    	if(message != null)
    	{
    		Log_Info("sendGameRequestToFriends() message: " + message);
    	}
    	Log_Info("sendGameRequestToFriends() uids: " + uids);
    	
    	if ((mRequestedClients & CLIENT_PLUS) == 0) {
            _nativeGameAPIDidNotComplete("No Plus Client");
            return;
        }
    	
    	ArrayList<PlusShare.Person> recipients = new ArrayList<PlusShare.Person>();
    	
    	String[] uidsVec = uids.split(",");
    	
    	String[] namesVec = new String[uidsVec.length];
    	
    	// without names, the uids are used as names
    	if(names != null && !names.equals("")){ 
    		namesVec = names.split(",");
    	} else{
    		namesVec = uidsVec;
    	}
    	
    	for(int i = 0; i < uidsVec.length; ++i)
    	{
    		recipients.add(PlusShare.createPerson(uidsVec[i], namesVec[i]));
    	}
    	
    	final Intent intent = new PlusShare.Builder(mGameActivity)
        .setText(message)
        .setType("text/plain")
        .setRecipients(recipients)
        .getIntent();
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
    	mGameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mGameActivity.startActivityForResult(intent, POST_ON_PAGE);				
			}
		});
    }
    
    /**
     * Loads all visible people starting from the first page, through GetFriends(null).
     */
    public static void GetFriendsData(boolean includeFirstName, boolean includeMiddleName, int maxFriends, int fieldFlags)
    {
    	try
    	{			
    		GetFriends(null);
    	}
    	catch(Exception e)
    	{
    		_nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
    	}		
    }
    
    /**
     * Lazily creates the shared helper, and every later call returns that same object.
     */
    public static GameHelper GetGameHelper()
    {
    	if ( mHelper == null )
    	{
    		Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
    		mHelper = new GameHelper(mGameActivity);
    	}
    	return mHelper;
    }
    
    /**
     * Loads visible people page by page. A null token starts a fresh result, each successful page
     * appends {id, name, picture if present} objects to s_userData, and the callback asks for the
     * next page until the token is null, then sends the whole array. Pages of 100 and 20 people
     * give one callback with 120 entries.
     */
    public static void GetFriends(final String pageToken)
    {
    	Log_Debug("GetFriends - pageToken = " + pageToken);
    	try
    	{
    		if ((mRequestedClients & CLIENT_PLUS) == 0) {
    			Log_Debug("No Plus Client");
    			_nativeGameAPIDidNotComplete("No Plus Client");
    			return;
    		}
    		
    		if (pageToken == null)
    		{
    			Log_Debug("nextPageToken = null -> clear friends buffer");
    			s_userData = new JSONArray();
    		}
        	GameHelper helper = GetGameHelper();
            if (helper != null && helper.isSignedIn())
            {
            	Log_Debug("Google: GetFriends - IsSignedIn");
            	Plus.PeopleApi.loadVisible(helper.getApiClient(), pageToken).setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
					@Override
					public void onResult(People.LoadPeopleResult peopleData) {
						Log_Debug("Google: GetFriends - onResult");
						// A failed page after earlier pages were gathered reports failure, while a
						// failure with nothing gathered reports success with the empty array "[]".
						if(!peopleData.getStatus().isSuccess())
						{
							Log_Major_Error("GetFriends - : " + peopleData.getStatus().toString());
							if (s_userData.length() > 0)
				            {
				                _nativeGameAPIDidNotComplete("LoadVisible Failed:" + peopleData.getStatus().toString());
				            }
				            else
				            {
				                _nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
				            }
						}
						else
						{
							Log_Debug("Google: GetFriends - onResult - success");
							PersonBuffer personBuffer = peopleData.getPersonBuffer();
							int count = personBuffer.getCount();
							Log_Debug("Google: Number of persons loaded = " + count);
							
							JSONObject jUserData;
							try
							{
								for(Person person : personBuffer)
								{
									Log_Debug("Person: id = " + person.getId() + " name = " + person.getDisplayName());
									jUserData = new JSONObject();
									if(person != null)
									{
										jUserData.put("id", person.getId());
										jUserData.put("name", person.getDisplayName());
										if(person.hasImage()) jUserData.put("picture", person.getImage().getUrl());
										
										s_userData.put(jUserData);
									}
								}
							}
							catch (JSONException e)
							{
								Log_Debug("Exception raised while adding person id's to JSON array: " + e.toString());
							}
							
							String nextPageToken = peopleData.getNextPageToken();
							Log_Debug("nextPageToken = " + nextPageToken);
							// The next page is requested before this buffer is closed, and the
							// combined data is sent only after the last page.
							if (nextPageToken != null)
							{
								GetFriends(nextPageToken);
							}
							else
							{
								_nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
							}
							personBuffer.close();
						}
					}
				});
            }
            else
            {
            	_nativeGameAPIDidNotComplete("Not logged in!");
            }
    	}
    	catch(Exception e)
    	{
    		_nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
    	}
    }
    
    /**
     * fieldFlags holds comma-separated person ids. An empty string loads visible friends instead;
     * otherwise all ids go in one request, and only its first page is returned.
     */
    public static void GetUserData(String fieldFlags)
    {
    	Log_Debug("Google: GetUserData - begin " + fieldFlags);
    	if(fieldFlags.isEmpty())
    	{
    		Log_Debug("Google: GetUserData - ids is empty");
    		GetFriends(null);
    	}
    	else
    	{
    		try
        	{
    			if ((mRequestedClients & CLIENT_PLUS) == 0) {
                    _nativeGameAPIDidNotComplete("No Plus Client");
                    return;
                }
    			
    			String[] ids = fieldFlags.split(",");
    			
    			if ((mRequestedClients & CLIENT_PLUS) == 0) {
                    _nativeGameAPIDidNotComplete("No Plus Client");
                    return;
                }
    			s_userData = new JSONArray();
    			GameHelper helper = GetGameHelper();
                if (helper != null && helper.isSignedIn())
                {
                	Plus.PeopleApi.load(helper.getApiClient(), ids).setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
    					@Override
    					public void onResult(People.LoadPeopleResult peopleData) {
    						if(!peopleData.getStatus().isSuccess())
    						{
    							Log_Major_Error("Load Failed:" + peopleData.getStatus().toString());
    							_nativeGameAPIDidNotComplete("Load Failed:" + peopleData.getStatus().toString());
    						}
    						else
    						{
    							PersonBuffer personBuffer = peopleData.getPersonBuffer();
    							int count = personBuffer.getCount();
    							Log_Debug("Google: Number of persons loaded = " + count);
    							
    							JSONObject jUserData;
    							try
    							{
    								for(Person person : personBuffer)
    								{
    									Log_Debug("Person: id = " + person.getId() + " name = " + person.getDisplayName());
    									jUserData = new JSONObject();
    									if(person != null)
    									{
    										jUserData.put("id", person.getId());
    										jUserData.put("name", person.getDisplayName());
    										if(person.hasImage()) jUserData.put("picture", person.getImage().getUrl());
    										
    										s_userData.put(jUserData);
    									}
    								}
    							}
    							catch (JSONException e)
    							{
    								Log_Major_Error("Exception raised while adding person id's to JSON array: " + e.toString());
    							}
    							
    							String nextPageToken = peopleData.getNextPageToken();
    							// Entries beyond the first page are not fetched; the overflow is
    							// only logged, and the partial array is still returned.
    							if (nextPageToken != null)
    							{
    								Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = "+ nextPageToken );
    							}
    							_nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
    							personBuffer.close();
    						}
    					}
    				});
                }
                else
                {
                	_nativeGameAPIDidNotComplete("Not logged in!");
                }
        	}
        	catch(Exception e)
        	{
        		_nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        	}
    	}
    }
	
	/**
	 * Re-initializes a shown +1 button, then resumes a login that an install interrupted. When the
	 * helper's mInstalling flag is set during a login, the flag is cleared and the login either
	 * reports its result or starts again.
	 */
	public void onResume()
	{
		
		mGameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	Log_Debug("Google: onResume");
            	
            	if (mHelper == null){
    	    		Log_Debug("Google: mHelper is null");
                }	
            	
            	if(canViewOneButton && mHelper != null && mHelper.isSignedIn())
            	{
            		mPlusOneButton.initialize(sOneButtonLink, sPlusOneListener);
            	}
            	  	
               	if (sLoginRequestIsCalling && mHelper.mInstalling) {
                    mHelper.mInstalling = false;
                    // If Play Services are still unavailable, the login ends according to the
                    // current sign-in state; if they are available, a new user-started sign-in
                    // begins.
                    if (GetGameHelper().isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS) {
                    	if (IsLoggedIn()){
                    		onSignInSucceeded();
                    	}else{
                    		onSignInFailed();
                    	}
                    } else {
                    	ConnectToService();
                    }
                }
            	
            }
        });
	}
	
    /**
     * Dispatches on the request code. Each branch turns an activity result into native callbacks,
     * and unknown codes are ignored.
     */
    public void onActivityResult(int request, int response, Intent data)
    {
    	Log_Debug("Google: onActivityResult() requestCode=" + request + " and resultCode=" + response);
     
    	switch (request)
    	{
        case FAILED_SIGN_IN:
        	if (mHelper == null){
	    		Log_Debug("Google: mHelper is null");
            }else{
            	mHelper.onActivityResult( request,  response,  data);
            }
            
            // Cancellation is reported separately from whatever the helper does with this result.
            if(response == Activity.RESULT_CANCELED) _nativeGameAPISetCanceled();
            break;
            
        case REQUEST_ACHIEVEMENTS:
        case REQUEST_LEADERBOARD:
            _nativeGameAPIComplete();
        	// The games client is removed before signing out and re-added afterwards, so the next
        	// sign-in requests it again. Completion has already been sent above, so the sign-out
        	// reports nothing of its own, and logout is notified last.
        	if(response == 10001)
            {
            	// the games UI lost the connection: drop and re-add the games client, then notify logout
            	GameAPIAndroidGLSocialLib.GetGameHelper().removeClient(CLIENT_GAMES);
            	GameAPIAndroidGLSocialLib.GetGameHelper().signOut();
            	GameAPIAndroidGLSocialLib.GetGameHelper().addClient(CLIENT_GAMES);

            	_nativeGameAPINotifyLogout();
            }
            break;

        case POST_ON_PAGE:
        	
        		
			// RESULT_OK (-1) completes. Other codes map to a named failure, and codes not listed
			// are reported as UNKNOWN_ERROR!.
			if(response == Activity.RESULT_OK)
				_nativeGameAPIComplete(); 
			else{
				
				switch(response){
				// A cancel sends both a cancel and a failure callback.
				case Activity.RESULT_CANCELED: _nativeGameAPISetCanceled();
				_nativeGameAPIDidNotComplete("USER CANCELED!");break;
				case 10002: _nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");break;
				case 10006: _nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");break;
				case 10007: _nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");break;
				default: _nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");break;
				}
				
			}
            break;
            
        case PLUS_ONE_REQUEST_CODE:
        	Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + response);
        	// RESULT_CANCELED is 0, so any other code, RESULT_OK included, fires the +1 callback.
        	if(response != 0){
        		Log_Debug("onPlusOneButton: You set +1 for this app!");
        		_nativeGameAPIDidPlusOneButton();
        	}
        	break;
        	
        case OPEN_BROWSER:
        	Log_Debug("OPEN_BROWSER: resultCode=" + response);
			
        	// With no helper the sign-in fails. With Play Services unavailable the outcome follows
        	// sign-in state and response; otherwise sign-in is restarted.
        	if (mHelper == null){
        		Log_Debug("Google: mHelper is null");
        		onSignInFailed();
        	}else if (GetGameHelper().isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS){
        		// Any code but Activity.RESULT_OK, or not being signed in, ends as a failed
        		// sign-in.
        		if(!IsLoggedIn() || response != Activity.RESULT_OK){   
        			onSignInFailed();	    
        		}else{
        			onSignInSucceeded();
        		}
        	}else{
        		ConnectToService();
        	}
        	break;
        case RC_UNUSED:
        default:
            break;
    	}
    }
	
	// Methods from GameHelperListener
        
	@Override
	public void onSignInFailed() {
		// The first result after init is reported as completion even though it failed, so init
		// finishes. Other failures clear the login flag and report failure, unless a resume
		// connection is pending, which only clears that flag.
		sAuthRequestIsCalling = false;
		Log_Debug("onSignInFailed");
		if(sInitRequestIsCalling){
			sInitRequestIsCalling = false;
			_nativeGameAPIComplete();
		}else{
			if(!sIsConnectingOnResume){
				sLoginRequestIsCalling=false;
				_nativeGameAPIDidNotComplete("Sign In Failed!");
			}else{
				sIsConnectingOnResume = false;
			}
		}
	}
	
	@Override
	public void onSignInSucceeded() {
		// Follows the same branches as onSignInFailed, but each branch that reports sends
		// completion.
		sAuthRequestIsCalling = false;
		Log_Debug("onSignInSucceeded");
		if(sInitRequestIsCalling){
			sInitRequestIsCalling = false;
			_nativeGameAPIComplete();
		}else{
			if(!sIsConnectingOnResume){
				sLoginRequestIsCalling=false;
				_nativeGameAPIComplete();
			}else{
				sIsConnectingOnResume = false;
			}
		}
	}
	
}
