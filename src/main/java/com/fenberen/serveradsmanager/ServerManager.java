/*
 * Holds the remote ad configuration for the app and routes ad calls to several ad SDKs based on
 * it. getInstance creates the single instance on first use and starts a JsonAsynchCall, whose
 * completion stores the parsed JSON via setJsonMap and starts the main activity; later calls start
 * the main activity at once. Once the JSON is set, initads reads SDK keys from its "parameters"
 * object and sets up AdMob, Chartboost, AppLovin and PlayHaven, and showAds picks one network per
 * placement from its "placements" object. The remaining methods forward activity lifecycle events
 * to Chartboost, whose callbacks are logged by chartBoostdelegate.
 */
package com.fenberen.serveradsmanager;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.slots.pandaslotsserver.BigCasinoSlotsActivity;
import com.slots.pandaslotsserver.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerManager {
	/**
	 * Shared singleton, assigned only by getInstance and never reset.
	 */
	private static ServerManager serverManager = null;
	JSONObject m_jsonMap = null;
	static JsonAsynchCall m_jsontask ;
	 private InterstitialAd admobInterstitialAd; 
	 boolean m_isAdmobLoaded = false;
	 AdRequest m_adRequest = null;
	String chartboostKey = "";
	String chartboostSecret ="";
	String admob = "";
	String applovin ="";
	String playheavenSecret = "";
	String playheavenToken = "";
	/**
	 * Set only by setJsonMap with a non-null map; until then getStringValue returns null for every
	 * key, so initads would pass null keys to the SDKs.
	 */
	private boolean isResponseRecieved = false;
	
	private ServerManager() {

	}
	
    public JSONObject getJsonMap () {
     return m_jsonMap ;
    }
	
    /**
     * A null map is ignored, leaving both the stored map and the flag unchanged, so an earlier
     * response is never cleared.
     */
    public void setJsonMap(JSONObject a_jsonMap, boolean a_isResponseRecieved) {
    	if (a_jsonMap != null )
    	{
    		  m_jsonMap = a_jsonMap;
    		  isResponseRecieved = a_isResponseRecieved;
    	}
    }
   
    /**
     * The first call creates the instance and starts the fetch on the thread-pool executor, and
     * the splash screen is advanced later by JsonAsynchCall.onPostExecute; every later call
     * advances it immediately, so each call leads to one startMainActivity. An exception from
     * starting the task is printed and the instance is still returned, with m_jsonMap still null.
     */
    public static ServerManager getInstance(SplashActivity a_SplashActivity) {
        if (serverManager == null) {
        	serverManager =  new ServerManager();
        	try{
				new JsonAsynchCall(serverManager ,a_SplashActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
  
        	}catch(Exception e){
        		e.printStackTrace();
        	}
		}else {
			if (a_SplashActivity != null)
			{
				a_SplashActivity.startMainActivity();
			}
		}
        return serverManager;
    }
    
    /**
     * Precondition: m_jsonMap has been set and holds a "parameters" object, otherwise this throws.
     * Chartboost is started before its onCreate and delegate are applied. A PlayHavenException is
     * printed and swallowed, while a JSONException from a key lookup propagates to the caller.
     */
    public synchronized void initads (Activity a_activity) throws JSONException {
    	 JSONObject parameters = (JSONObject)m_jsonMap.get("parameters");
    	  admob = getStringValue("admob_interid", parameters);
    	
				admobInterstitialAd=new InterstitialAd(a_activity);
						admobInterstitialAd.setAdUnitId(admob);
		 chartboostKey = getStringValue("chartboost_key", parameters);
		 chartboostSecret = getStringValue("Chartboost_signature", parameters);
	        Chartboost.startWithAppId(a_activity, chartboostKey, chartboostSecret);
	        onCreate(a_activity);
	        Chartboost.setDelegate(chartBoostdelegate);
		AppLovinSdk.initializeSdk(a_activity);
		playheavenToken = getStringValue("Playhaven_token", parameters);
		playheavenSecret = getStringValue("Playhaven_secret", parameters);
	     try {
	  		PlayHaven.configure(a_activity, playheavenToken, playheavenSecret);
	  		OpenRequest openRequest = new OpenRequest();
	  		openRequest.send(a_activity);
	  		 
	      } catch (PlayHavenException e) {
	  		e.printStackTrace();
	  	 }
    }
    
	/**
	 * a_placement names an object under "placements". Flags are checked in order ChartBoost, AdMob,
	 * AppLovin, PlayHeaven, and the first true one wins. Every flag read before that point must be
	 * present and boolean, or getBooleanValue throws. If none is true, nothing is shown.
	 */
	synchronized public void showAds(Activity a_activity, String a_placement)throws JSONException {
		 //placements
		 JSONObject placements = (JSONObject)m_jsonMap.get("placements");
		 JSONObject placementFlags = (JSONObject) placements.get(a_placement);
		 // The cast requires a BigCasinoSlotsActivity even when neither the AppLovin nor the
		 // PlayHaven branch is taken.
		 BigCasinoSlotsActivity context = (BigCasinoSlotsActivity)a_activity;
		if(getBooleanValue("ChartBoost",placementFlags)){
				Log.i(a_placement,a_placement);
		 		// Shows the "Default" interstitial, then caches the next one for the following
		 		// call.
		 		Chartboost.showInterstitial("Default");
                Chartboost.cacheInterstitial("Default");
			}else
		 if(getBooleanValue("AdMob",placementFlags)){
				// A fresh request is loaded on each call; the listener registered next shows the
				// ad from onAdLoaded via displayInterstitial.
				AdRequest adRequest = new AdRequest.Builder().build();
                admobInterstitialAd.loadAd(adRequest);
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });
		}
		 else if (getBooleanValue("AppLovin",placementFlags)){
				AppLovinInterstitialAd.show(context);
			
		}else if (getBooleanValue("PlayHeaven",placementFlags)){
			// Starts two full-screen activities, for "game_launch" and then for "start_game", in
			// that order.
			context.startActivity(FullScreen.createIntent(context, "game_launch"));
			context.startActivity(FullScreen.createIntent(context, "start_game"));
		 
	            		
		}
	}
	/**
	 * Uses neither argument; shows the "Default" more-apps screen and caches the next one.
	 */
	public void showMoreApps (Activity a_activity, String s){
		
       Chartboost.showMoreApps("Default");
       Chartboost.cacheMoreApps("Default");
	}
	/**
	 * Shows the AdMob interstitial only once it has finished loading, so a call before the load
	 * completes does nothing.
	 */
	synchronized private void displayInterstitial() {
        if(admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
        }
    }

	/**
	 * Removes every backslash, for example a\/b becomes a/b.
	 */
	String getUrlString(String a_ServerUrlString) {
		return a_ServerUrlString.replace("\\", "");
	}
	/**
	 * Returns null when no response has been received or the key is absent; a present value that
	 * is not a String throws ClassCastException.
	 */
	public String getStringValue( String stringKey, JSONObject jsonMap ) throws JSONException
	{
		String stringValue = null;
		if ( true == isResponseRecieved) {
			if ( jsonMap.has(stringKey) ){
				stringValue = (String) jsonMap.get(stringKey);
			}
		}
	 return stringValue;
	}
	
	/**
	 * Unlike getStringValue this ignores isResponseRecieved; a missing key throws JSONException
	 * from get and a non-boolean value throws ClassCastException, so an absent flag never reads as
	 * false.
	 */
	public boolean getBooleanValue( String stringKey, JSONObject jsonMap ) throws JSONException
	{
		boolean booleanValue = false;
		if (  (Boolean) jsonMap.get(stringKey) ){
			booleanValue = true;
		}
	 return booleanValue;
	}
	/**
	 * Called from initads right after Chartboost.startWithAppId.
	 */
	public void onCreate(Activity a_activity) {
        Chartboost.onCreate(a_activity);
    }

    /**
     * Besides forwarding onStart, pre-caches the "Default" interstitial and more-apps so showAds
     * and showMoreApps have content ready.
     */
    public void onStart(Activity a_activity) {
        Chartboost.onStart(a_activity);
        Chartboost.cacheInterstitial("Default");
		Chartboost.cacheMoreApps("Default");
    }

    public void onResume(Activity a_activity) {
        Chartboost.onResume(a_activity);
    }

    public void onPause(Activity a_activity) {
        Chartboost.onPause(a_activity);
    }

    public void onStop(Activity a_activity) {

        Chartboost.onStop(a_activity);
    }

    public void onDestroy(Activity a_activity) {
        Chartboost.onDestroy(a_activity);
    }
	/**
	 * Installed as the Chartboost delegate in initads. Every callback only logs, and each should*
	 * method returns true, so no request or display is ever blocked.
	 */
	ChartboostDelegate chartBoostdelegate = new ChartboostDelegate() {

	    @Override
	    public boolean shouldRequestInterstitial(String location) {
	    	Log.i("ChartBoost","SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null") );
	        return true;
	    }

	    @Override
	    public boolean shouldDisplayInterstitial(String location) {
	    	Log.i("ChartBoost","SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null") );
	        return true;
	    }

	    @Override
	    public void didCacheInterstitial(String location) {
	    	Log.i("ChartBoost","DID CACHE INTERSTITIAL '" + (location != null ? location : "null") );
	    }

	    @Override
	    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	    	Log.i("ChartBoost","DID FAIL TO LOAD INTERSTITIAL");
	    }

	    @Override
	    public void didDismissInterstitial(String location) {
	    	Log.i("ChartBoost","DID DISMISS INTERSTITIAL: ");
	    }

	    @Override
	    public void didCloseInterstitial(String location) {
	        Log.i("ChartBoost","DID CLOSE INTERSTITIAL: ");
	    }

	    @Override
	    public void didClickInterstitial(String location) {
	    	
	        Log.i("ChartBoost","DID CLICK INTERSTITIAL: ");
	    }

	    @Override
	    public void didDisplayInterstitial(String location) {
	        Log.i("ChartBoost","DID DISPLAY INTERSTITIAL: ");
		
	    }

	    @Override
	    public boolean shouldRequestMoreApps(String location) {
	    	Log.i("ChartBoost","SHOULD REQUEST MORE APPS: " + (location != null ? location : "null") );
	        return true;
	    }

	    @Override
	    public void didCacheMoreApps(String location) {
			Log.i("ChartBoost","DID CACHE MORE APPS: " + (location != null ? location : "null") );
	    }

	    @Override
	    public boolean shouldDisplayMoreApps(String location) {
	    	Log.i("ChartBoost","SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null") );
	        return true;
	    }

	    @Override
	    public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
			Log.i("ChartBoost","DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name() );
	    }

	    @Override
	    public void didDismissMoreApps(String location) {
			Log.i("ChartBoost","DID DISMISS MORE APPS " + (location != null ? location : "null") );
	    }

	    @Override
	    public void didCloseMoreApps(String location) {
	    	Log.i("ChartBoost","DID CLOSE MORE APPS: " + (location != null ? location : "null") );
	    }

	    @Override
	    public void didClickMoreApps(String location) {
	    	Log.i("ChartBoost","DID CLICK MORE APPS: " + (location != null ? location : "null") );
	    }

	    @Override
	    public void didDisplayMoreApps(String location) {
	    	Log.i("ChartBoost","DID DISPLAY MORE APPS: " + (location != null ? location : "null") );
	    }

	    @Override
	    public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			Log.i("ChartBoost","DID FAILED TO RECORD CLICK " + (uri != null ? uri : "null") + ", error: " + error.name() );
	    }

	    @Override
	    public void didCacheRewardedVideo(String location) {
	    	 Log.i("ChartBoost", String.format("DID CACHE REWARDED VIDEO: '%s'", location != null ? location : "null"));
	    }

	    @Override
	    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
	    	Log.i("ChartBoost", String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location != null ? location : "null", error.name()));
	    }

	    @Override
	    public boolean shouldDisplayRewardedVideo(String location) {
	        Log.i("ChartBoost", String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location != null ? location : "null"));
	        
	        return true;
	    }

	    @Override
	    public void didCloseRewardedVideo(String location) {
	    	Log.i("ChartBoost", String.format("DID CLOSE REWARDED VIDEO '%s'", location != null ? location : "null"));
	    }

	    @Override
	    public void didDismissRewardedVideo(String location) {
	    	 Log.i("ChartBoost", String.format("DID DISMISS REWARDED VIDEO '%s'", location != null ? location : "null"));
	    }

	    @Override
	    public void didClickRewardedVideo(String location) {
	    	Log.i("ChartBoost", String.format("DID CLICK REWARDED VIDEO '%s'", location != null ? location : "null"));
	    }

	    @Override
	    public void didCompleteRewardedVideo(String location, int reward) {
	    	Log.i("ChartBoost", String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location != null ? location : "null", reward));
	    }

	    @Override
	    public void didDisplayRewardedVideo(String location) {
			Log.i("ChartBoost", String.format("DID DISPLAY REWARDED VIDEO: '%s'", location != null ? location : "null"));
	    }
	    
	};
}
