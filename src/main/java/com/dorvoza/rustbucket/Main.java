/*
 * Connects a Unity game to Android services. Static methods called from Unity reach the one
 * running activity through the static mActivity, mostly move onto the UI thread with
 * runOnUiThread, and then drive Play Games sign-in, achievements and leaderboards, AdMob
 * interstitials, Unity Ads rewarded video, in-app billing through IabHelper, and Google Analytics.
 * Results go back to Unity by UnitySendMessage with a target object, a method name and a string
 * payload. onCreate must run first, because it sets mActivity and mContext and creates the billing
 * helper and the tracker that most static methods use through a cast to Main. onActivityResult
 * routes every result to both the game helper and the billing helper.
 */
package com.dorvoza.rustbucket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dorvoza.gameservices.util.IabHelper;
import com.dorvoza.gameservices.util.IabResult;
import com.dorvoza.gameservices.util.Inventory;
import com.dorvoza.gameservices.util.Purchase;
import com.dorvoza.gameservices.util.SkuDetails;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import unnamed.banner_2;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GameHelperListener so sign-in outcomes arrive in onSignInSucceeded and
 * onSignInFailed, and IUnityAdsListener so rewarded video outcomes arrive in onVideoCompleted.
 */
public class Main extends UnityPlayerActivity implements GameHelper.GameHelperListener,IUnityAdsListener {
	
	//Unity elements.
	public static Context mContext;
	/**
	 * Set in onCreate; every static bridge method casts it to Main, so none of them may be called
	 * before the activity is created.
	 */
	static Activity mActivity;
	
	//Google Play Services.
	protected GameHelper mHelper;
	/**
	 * Created in onCreate, disposed and set to null in onDestroy; onActivityResult and the
	 * purchase methods call it without a null check.
	 */
	public IabHelper mIabHelper;
	/**
	 * Replaced with a fresh ad object on every loadAds call; null until the first one.
	 */
	public InterstitialAd interstitial;
	/**
	 * Gates purchaseConsumableInApp and purchaseProduct: each sets it to true just before
	 * launching a purchase flow and refuses to start while it is true, and their callbacks set it
	 * back to false.
	 */
	public static boolean asyncStarted = false;
    /**
     * Request code for purchase flows; the result comes back through onActivityResult, which hands
     * it to mIabHelper.handleActivityResult.
     */
    static final int IAB_RETURN_TO_ACTIVITY = 1304;
    
    static final String GA_TRACKER_ID = "YOUR_GA_TRACKING_ID";
    /**
     * SKU bought by removeAds; a successful purchase only counts as ad removal when its SKU equals
     * this value.
     */
    static final String REMOVE_ADS_SKU = "com.dorvoza.rustbucket.removeads";
    
    //Google Analytics
    public Tracker mGATracker;       
    

	/**
	 * Registers this activity as the GameHelper listener before calling onStart, so the sign-in
	 * outcome reaches onSignInSucceeded or onSignInFailed and from there Unity.
	 */
	static void leaderboardSignIn(){
		       mActivity.runOnUiThread(new Runnable() {	
				@Override
				public void run() 
				{	
					((Main) mActivity).getGameHelper().setup((GameHelper.GameHelperListener) mActivity);
					((Main) mActivity).getGameHelper().onStart(mActivity);
				}
			});
	}
	
	/**
	 * Starts an interactive sign-in on the UI thread; the outcome returns through the same
	 * listener callbacks and onActivityResult.
	 */
	static void leaderboardUserSignIn()
	{
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{	
				((Main) mActivity).getGameHelper().beginUserInitiatedSignIn();
			}
				});
		
	}	
	
	/**
	 * Runs on the calling thread, without the UI-thread hop the other sign-in methods use.
	 */
	static boolean isPlayerSignedIn()
	{
		return ((Main) mActivity).getGameHelper().isSignedIn();
	}
	
	/**
	 * Does nothing at all when the player is not signed in; achName is passed straight to the
	 * Games API as the achievement identifier.
	 */
	static void reportAchievement(String achName)
	{
		if(((Main) mActivity).getGameHelper().isSignedIn())
		{
		Games.Achievements.unlock(((Main) mActivity).getGameHelper().getApiClient(),
				achName);
		}
	}
	
	/**
	 * Like reportAchievement, the score is dropped without notice when the player is not signed
	 * in.
	 */
	static void submitScore(String scoreName, int score)
	{		
		if(((Main) mActivity).getGameHelper().isSignedIn())
		{
		Games.Leaderboards.submitScore(((Main) mActivity).getGameHelper().getApiClient(),
				scoreName,score);
		}
	}

	/**
	 * Launches the achievements screen with request code 5001; onActivityResult treats 5001 with
	 * result code 10001 by disconnecting the game helper and telling the title screen the service
	 * state changed.
	 */
	static void showAchievements()
	{
		mActivity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				if  (((Main) mActivity).getGameHelper().isSignedIn())
				{
				GoogleApiClient apiClient = ((Main) mActivity).getGameHelper().getApiClient();
				if (apiClient != null)
				{
				 Intent achievementIntent = Games.Achievements.getAchievementsIntent(apiClient);
				 if (achievementIntent != null)
				{
					mActivity.startActivityForResult(achievementIntent,5001);
				}
				}
				}
			}
		});
	}
		
		
		/**
		 * Same checks and request code 5001 as showAchievements, but opens the named leaderboard.
		 */
		static void showLeaderboard(final String leaderBoardName)
		{

			mActivity.runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					if (((Main) mActivity).getGameHelper().isSignedIn())
					{
					GoogleApiClient apiClient = ((Main) mActivity).getGameHelper().getApiClient();
					if (apiClient != null)
					{
					Intent leaderboardIntent = Games.Leaderboards.getLeaderboardIntent(apiClient,leaderBoardName);
					 if (leaderboardIntent != null)
				    	{
					 mActivity.startActivityForResult(leaderboardIntent,5001);
				    	}
					 }
				   }
				}
			});

		}
		
		/**
		 * Asks for confirmation in a dialog; only Yes signs out and tells the
		 * GooglePlaySignInListener object, while No closes the dialog with no effect.
		 */
		static void googlePlayServicesSignOut()
		{
	     	mActivity.runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					AlertDialog.Builder dialogBuilder =  new  AlertDialog.Builder( mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			        String dialogMessage = "Do you want to sign out?";
			        dialogBuilder.setMessage(dialogMessage).setTitle("Google Play Services");
			        dialogBuilder.setPositiveButton("Yes", new  DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) 
			            {                
			            	((Main) mActivity).getGameHelper().signOut();
			            	//Alert unity that the user chose to sign out.
			            	UnityPlayer.UnitySendMessage("GooglePlaySignInListener", "UserSignedOut", "It shouldn't be null, so here is some text :)");
			            }
			        });
			        dialogBuilder.setNegativeButton("No", new  DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) 
			            {    
			            	//User chose not to sign out.
			            }
			        });
			        dialogBuilder.create().show();                	
				}
			});

		}

		/**
		 * Yes sends Quit to the title_screen object so the game side handles leaving; this method
		 * never finishes the activity itself.
		 */
		public static void showExitConfirm()
		{
	       mActivity.runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					AlertDialog.Builder dialogBuilder =  new  AlertDialog.Builder( mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			        String dialogMessage = "Are you sure?";
			        dialogBuilder.setMessage(dialogMessage).setTitle("Exit");
			        dialogBuilder.setPositiveButton("Yes", new  DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) 
			            {                
			            	//Exit.
			            	UnityPlayer.UnitySendMessage("title_screen", "Quit", "It shouldn't be null, so here is some text :)");
			            }
			        });
			        dialogBuilder.setNegativeButton("No", new  DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) 
			            {    
			            	//User chose not to exit.
			            }
			        });
			        dialogBuilder.create().show();                	
				}
			});

		}
		
		/**
		 * getPackageInfo throws NameNotFoundException when no package has that name, and that
		 * exception is the only path that yields false.
		 */
		public boolean isPackageInstalled(String packageName, Context context) {
		    PackageManager pm = context.getPackageManager();
		    boolean installed = false;
		    Log.d("DEBUG","Package Name: " + packageName);
		    try {
		       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		       installed = true;
		    } catch (PackageManager.NameNotFoundException e) {
		       installed = false;
		    }
		    return installed;
		}
		
		/**
		 * Static form for Unity, using the context stored in onCreate.
		 */
		public static boolean getIsPackagedInstalled(String packageName)
		{
			return ((Main) mActivity).isPackageInstalled(packageName,mContext);
		}

    /**
     * Empty Unity Ads callbacks, present only because IUnityAdsListener requires them.
     */
    @Override
    public void onFetchCompleted(){
        
    }

    @Override
        public void onHide(){

        // Do stuff when ad layout hidden

    }

    @Override
        public void onShow(){

        // Do stuff when ad layout shown

    }

    @Override
        public void onFetchFailed(){

    }
	
    /**
     * The null check covers the case where loadAds was never called; isLoaded stays false while
     * the request is still in flight, so early calls only log.
     */
    public static void displayInterstitial() {
    	mActivity.runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				if (((Main) mActivity).getInterstitial() != null && ((Main) mActivity).getInterstitial().isLoaded()) {
					((Main) mActivity).getInterstitial().show();
				  } else {
				    // Ad not loaded.
					  Log.d("DEBUG","Ad not loaded!");
				  }
			}
    	});

	  }
	
	/**
	 * Each call builds a new InterstitialAd and drops the previous one, so an ad that was loaded
	 * but not shown is lost; displayInterstitial and isAdLoaded see the new object at once.
	 */
	public static void loadAds(final String unitID) {
    	mActivity.runOnUiThread(new Runnable() {	
			@Override
			public void run() {
			   ((Main) mActivity).interstitial = new InterstitialAd(mActivity);
			   ((Main) mActivity).interstitial.setAdUnitId(unitID);
			   AdRequest adRequest = new AdRequest.Builder().build();
			   ((Main) mActivity).interstitial.loadAd(adRequest);
			   Log.d("DEBUG","Load interstitial");
			}
    	});

	  }
	
	/**
	 * skus is a semicolon-separated list, for example "gems;coins" becomes ["gems","coins"].
	 * Details are queried with the inventory, and Unity receives a JSON object mapping each SKU
	 * that has details to its price string. SKUs without details are left out, and when the
	 * inventory is null no message is sent.
	 */
	public static void fetchInAppInfo(final String skus)
	{
		mActivity.runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				final String [] skuArray = skus.split(";");
				Log.d("DEBUG", "IAP PRICES TO BE FETCHED " + skuArray.toString());
				((Main) mActivity).mIabHelper.queryInventoryAsync(true, Arrays.asList(skuArray), new IabHelper.QueryInventoryFinishedListener(){
					  public void onQueryInventoryFinished(IabResult result,
				              Inventory inventory)
					  { 

						    if (inventory != null) 
						    {

			                   JSONObject jsonObj = new JSONObject();
						       // The try sits inside the loop so a JSON error on one SKU still
						       // lets the remaining prices be added.
						       for (String sku : skuArray)
						       {
						    	   try
						    	   {
						           SkuDetails skuDetails = inventory.getSkuDetails(sku);
						           if (skuDetails != null)
						           {
						        	   jsonObj.put(sku,skuDetails.getPrice());
						           }
						    	   }
						    	   catch (JSONException e) {
									e.printStackTrace();
								}
						           
						       }
						       
						       UnityPlayer.UnitySendMessage("InAppPurchase", "PricesFetched", jsonObj.toString());
						    }
					  }
				});
			
			}});
	}

	/**
	 * Ignored silently while another gated purchase is pending. On success the purchase is
	 * consumed before Unity hears of it, so the item can be bought again; Unity then gets the SKU
	 * of the consumed purchase.
	 */
	public static void purchaseConsumableInApp(final String sku)
	{
		if (!asyncStarted)
		{
	    mActivity.runOnUiThread(new Runnable() 
	    {	
			@Override
			public void run() {
		    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = 
		            new IabHelper.OnIabPurchaseFinishedListener() 
			{
			        
			    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			    {
			    	if (result.isFailure())
			    	{
			    		// Response 7: item already owned.
			    		if (result.getResponse() == 7)
			    		{
				    		Log.d("DEBUG","Already owned purchasing: " + result);
			    		}
			    		else
			    		{
			    	    	Log.d("DEBUG","Error purchasing: " + result);
			    		}
		        		// Failure clears the gate at once; on success it is cleared only after
		        		// consumption finishes, so no second purchase starts in between.
		        		asyncStarted = false;

			    	}
			    	else 
			    	{
			    		((Main) mActivity).mIabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() 
			    		{
     			            @Override
     			            public void onConsumeFinished(Purchase purchase, IabResult result) 
     			            {
     			            	//Alert unity that the purchase was a success.
     			            	UnityPlayer.UnitySendMessage("InAppPurchase", "PurchaseCompleted", purchase.getSku());
     			            	Log.d("DEBUG","Success purchasing: " + sku);
        			            asyncStarted = false;
     			            }

     			        });   
			    		
			    	}
			    }
			    };
		         // Set on the UI thread right before launching, so the gate stays closed until the
		         // callback above resets it.
		         asyncStarted = true;
		         ((Main) mActivity).mIabHelper.launchPurchaseFlow(mActivity, sku, IAB_RETURN_TO_ACTIVITY,
                         mPurchaseFinishedListener);
			}
		});
		}
	}

	/**
	 * Purchase without consumption, so the item stays owned. On success Unity gets the requested
	 * sku, not the SKU from the purchase; on failure, including already owned, Unity is not told.
	 */
	public static void purchaseProduct(final String sku)
	{
		if (!asyncStarted)
		{
	    mActivity.runOnUiThread(new Runnable() 
	    {	
			@Override
			public void run() {
				IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = 
						new IabHelper.OnIabPurchaseFinishedListener() 
					{
					    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
					    	{
					    		if (result.isFailure())
					    		{
					    		// Response 7: item already owned.
					    		if (result.getResponse() == 7)
					    		{
						    		Log.d("DEBUG","Already owned purchasing: " + result);
					    		}
					    		else
					    		{
					    	    	Log.d("DEBUG","Error purchasing: " + result);
					    		}

					    		}
					    		else 
					    	    	{
					    	    		//Alert unity that the purchase was a success.
					    	    		UnityPlayer.UnitySendMessage("InAppPurchase", "PurchaseCompleted", sku);
					    	    	}
					    		
				    	    	// Cleared after every outcome, success or failure.
				    	    	asyncStarted = false;

					    	}
				};
				asyncStarted = true;
		        ((Main) mActivity).mIabHelper.launchPurchaseFlow(mActivity, sku, IAB_RETURN_TO_ACTIVITY,
		                        mPurchaseFinishedListener);
			}
		});
		}
	}
	
	/**
	 * Not gated by asyncStarted. An already-owned response and a successful purchase of
	 * REMOVE_ADS_SKU both send the same RemoveAds message; other failures are only logged.
	 */
	public static void removeAds()
	{

	    mActivity.runOnUiThread(new Runnable() 
	    {	
			@Override
			public void run() {
				
		    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = 
		            new IabHelper.OnIabPurchaseFinishedListener() 
			{
			        
			    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			    {
			    	if (result.isFailure())
			    	{
			    		// Response 7: item already owned, so ads are removed anyway.
			    		if (result.getResponse() == 7)
			    		{
			    			UnityPlayer.UnitySendMessage("InAppPurchase", "RemoveAds", "Message to send");
			    		}
			    		else
			    		{
			    	    	Log.d("DEBUG","Error purchasing: " + result);
			    		}
			    	}
			    	else if (purchase.getSku().equals(REMOVE_ADS_SKU))
			    	{
		            	//Alert unity that the purchase was a success.
		            	UnityPlayer.UnitySendMessage("InAppPurchase", "RemoveAds", "Message to send");
			    	}
			    }
			    };
		         ((Main) mActivity).mIabHelper.launchPurchaseFlow(mActivity, REMOVE_ADS_SKU, IAB_RETURN_TO_ACTIVITY,
                         mPurchaseFinishedListener);				
			}
		});
	}
	  
	/**
	 * Sends one event with category Level, action Started and the level as label.
	 */
	public static void logLevelStarted(String level)
	{
		trackEvent("Level", "Started", level);
	}
	
	/**
	 * Sends two separate events labelled with the level: for level "3", 120 points and 45 seconds,
	 * one hit carries value 120 under Finished Points and the other value 45 under Finished Time
	 * In Seconds.
	 */
	public static void logLevelFinished(String level, int points, int timeInSeconds)
	{
		trackEventWithValue("Level", "Finished Points", level, points);
		trackEventWithValue("Level", "Finished Time In Seconds", level, timeInSeconds);
	}
	
	public static void logCrossPromotionSeen()
	{
		// The label is null because no particular game is involved.
		trackEvent("Cross Promotion", "Seen", null);
	}

	public static void logCrossPromotionClicked(String game)
	{
		trackEvent("Cross Promotion", "Clicked", game);
	}
	
	/**
	 * Runs on the calling thread; the chooser lets the user pick any app that accepts plain-text
	 * ACTION_SEND.
	 */
	public static void openSharePanel(String message) {
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");
	    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
	    mActivity.startActivity(Intent.createChooser(sendIntent,"Share"));
	}
	
	/**
	 * Disposes the billing helper and clears the field so no later call reuses the disposed
	 * helper.
	 */
	@Override
	public void onDestroy() {
	   super.onDestroy();
	   if (mIabHelper != null) 
	   {
	      mIabHelper.dispose();
	   }
	   
       mIabHelper = null;
	}

	
	/**
	 * Failure goes to the title_screen object, while success and sign-out go to
	 * GooglePlaySignInListener.
	 */
	@Override
	public void onSignInFailed() {
		UnityPlayer.UnitySendMessage("title_screen", "GoogleServicesStateUpdated", "It shouldn't be null, so here is some text :)");
	}

	@Override
	public void onSignInSucceeded() {
		UnityPlayer.UnitySendMessage("GooglePlaySignInListener", "UserSignedIn", "It shouldn't be null, so here is some text :)");
	}

	/**
	 * Order matters: the 5001/10001 case disconnects instead of passing the result to the game
	 * helper, the RC_RESOLVE cancel check runs whatever the first branch did, and the billing
	 * helper then sees every result and must check the request code itself.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
	    super.onActivityResult(requestCode, resultCode, intent);
	    if (requestCode == 5001 && resultCode == 10001) 
	    {
				getGameHelper().disconnect();
				UnityPlayer
						.UnitySendMessage(
								"title_screen",
								"GoogleServicesStateUpdated",
								"It shouldn't be null, so here is some text :)");
	    }
	    else
	    {
	    	     getGameHelper().onActivityResult(requestCode, resultCode, intent);
        }
		if (requestCode == GameHelper.RC_RESOLVE && resultCode == Activity.RESULT_CANCELED) {
			UnityPlayer
					.UnitySendMessage("GooglePlaySignInListener",
							"UserSignedOut",
							"It shouldn't be null, so here is some text :)");
		}
		// Called unconditionally, so it depends on mIabHelper having been set in onCreate and not
		// yet cleared by onDestroy.
		mIabHelper.handleActivityResult(requestCode, resultCode, intent);
	 }

	/**
	 * The banner call runs before super.onCreate, and the static references are set right after it
	 * so the bridge methods work from then on. Later steps add fullscreen handling, create the
	 * game helper, start billing setup, send the first screen view and initialise Unity Ads with
	 * this activity as listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		banner_2.showBanner(this);
        super.onCreate(savedInstanceState);      
		mContext = this;
		mActivity = this;
		
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
	        // Re-apply immersive fullscreen whenever the system UI becomes visible again.
	        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	            @Override
	            public void onSystemUiVisibilityChange(int visibility) {
	                // Reapplied in the listener because the system clears these flags when the
	                // user brings the bars back; IMMERSIVE_STICKY keeps them hidden again after a
	                // swipe.
	                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

	            }
	            });
	        }

		setTheme(android.R.style.Theme_Holo);

	    // Creates the helper now so static calls such as isPlayerSignedIn find one.
	    if (mHelper == null)
	    {
	        getGameHelper();
	    }

        // Setup finishes asynchronously and only a failure is logged; nothing records whether
        // setup succeeded before a purchase method uses the helper.
        mIabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) 
            {
               if (!result.isSuccess()) 
               {
                  Log.d("DEBUG", "Problem setting up In-app Billing: " + result);
               }
            }
         });
	   
        // Default tracker for the fixed GA_TRACKER_ID; startGoogleAnalytics can later replace it
        // with one for another ID.
        mGATracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKER_ID);        
        mGATracker.setScreenName("Game Screen");
        mGATracker.send(new HitBuilders.AppViewBuilder().build());
        
        UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", this);

	}
   
	/**
	 * Same test as displayInterstitial, but on the calling thread, so Unity can ask before trying
	 * to show.
	 */
	public static boolean isAdLoaded (){

	return (((Main) mActivity).getInterstitial() != null && ((Main) mActivity).getInterstitial().isLoaded());
	    }
	
	 @Override
     public void onVideoStarted() { }

     /**
      * Only skippedVideo selects the message; rewardItemKey is not used, and Unity receives the
      * same payload in both cases.
      */
     @Override
     public void onVideoCompleted(String rewardItemKey, boolean skippedVideo) { 

           if (!skippedVideo) {

	       UnityPlayer.UnitySendMessage("IncentivisedAdListener", "VideoWatched", "unity");

           } else {

	       UnityPlayer.UnitySendMessage("IncentivisedAdListener", "VideoNotWatched", "unity");
           }

    }

	
	/**
	 * Both UnityAds checks must pass, the same pair showRewardedVideo tests.
	 */
	public static boolean isRewardedVideoAvailable(){

		return (UnityAds.canShow() && UnityAds.canShowAds());
	}


	
	/**
	 * Does nothing when no video can be shown; otherwise the outcome arrives later in
	 * onVideoCompleted.
	 */
	static public void showRewardedVideo(){

		if (UnityAds.canShow() && UnityAds.canShowAds()) {

			UnityAds.show(); }

	}

	
	/**
	 * Only delegates; the game helper's onStart is called from leaderboardSignIn, not here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Lazily creates the helper for the games client with debug logging on; every later call
	 * returns the same instance.
	 */
	public GameHelper getGameHelper()
	{
		if (mHelper == null) {
			mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			mHelper.enableDebugLog(true);
		}
		return mHelper;
	}
	
	public InterstitialAd getInterstitial()
	{
		return interstitial;
	}

	/**
	 * The screen name stays on the tracker, so later event hits are also attributed to this view.
	 */
	public static void reportScreenView(String view)
	{
	     ((Main) mActivity).mGATracker.setScreenName(view);
	     ((Main) mActivity).mGATracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Replaces the tracker made in onCreate; hits sent afterwards go to trackingid, and the first
	 * screen view is sent again under the new tracker.
	 */
	public static void startGoogleAnalytics(final String trackingid)
	{		
		      mActivity.runOnUiThread(new Runnable() {	
					@Override
					public void run() {
				        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mActivity);
				        ((Main) mActivity).mGATracker = analytics.newTracker(trackingid);   
				        ((Main) mActivity).mGATracker.setScreenName("Game Screen");
				        ((Main) mActivity).mGATracker.send(new HitBuilders.AppViewBuilder().build());
					}     
		});
	}
	
	/**
	 * Runs on the calling thread with whatever tracker is current; a null label, as from
	 * logCrossPromotionSeen, is passed to the builder as is.
	 */
	public static void trackEvent(final String category, final String action, final String label)
	{
	       ((Main) mActivity).mGATracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}
	
	/**
	 * value is a long, so the int points and seconds from logLevelFinished are widened without
	 * loss.
	 */
	public static void trackEventWithValue(final String category, final String action, final String label, long value)
	{
	       ((Main) mActivity).mGATracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
	}
	
}
