package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK (an ad service is not rebuilt): logs each call under
 * "Chartboost". A cache asks the delegate whether to request and then tells it the ad is cached;
 * a show asks whether to display and then tells it the ad is displayed.
 */
public class Chartboost {
	static ChartboostDelegate m_delegate = null;

	public static void startWithAppId(Activity a_activity, String a_appId, String a_appSignature) {
		Log.i("Chartboost", "startWithAppId " + a_appId + " " + a_appSignature);
	}

	public static void setDelegate(ChartboostDelegate a_delegate) {
		Log.i("Chartboost", "setDelegate " + a_delegate);
		m_delegate = a_delegate;
	}

	public static void onCreate(Activity a_activity) {
		Log.i("Chartboost", "onCreate " + a_activity);
	}

	public static void onStart(Activity a_activity) {
		Log.i("Chartboost", "onStart " + a_activity);
	}

	public static void onResume(Activity a_activity) {
		Log.i("Chartboost", "onResume " + a_activity);
	}

	public static void onPause(Activity a_activity) {
		Log.i("Chartboost", "onPause " + a_activity);
	}

	public static void onStop(Activity a_activity) {
		Log.i("Chartboost", "onStop " + a_activity);
	}

	public static void onDestroy(Activity a_activity) {
		Log.i("Chartboost", "onDestroy " + a_activity);
	}

	public static void cacheInterstitial(String a_location) {
		Log.i("Chartboost", "cacheInterstitial " + a_location);
		// Unlike the Chartboost SDK, nothing is fetched or shown and no failure callback ever
		// comes; the delegate's callbacks run at once, inside the call.
		if (m_delegate != null && m_delegate.shouldRequestInterstitial(a_location)) {
			m_delegate.didCacheInterstitial(a_location);
		}
	}

	public static void showInterstitial(String a_location) {
		Log.i("Chartboost", "showInterstitial " + a_location);
		if (m_delegate != null && m_delegate.shouldDisplayInterstitial(a_location)) {
			m_delegate.didDisplayInterstitial(a_location);
		}
	}

	public static void cacheMoreApps(String a_location) {
		Log.i("Chartboost", "cacheMoreApps " + a_location);
		if (m_delegate != null && m_delegate.shouldRequestMoreApps(a_location)) {
			m_delegate.didCacheMoreApps(a_location);
		}
	}

	public static void showMoreApps(String a_location) {
		Log.i("Chartboost", "showMoreApps " + a_location);
		if (m_delegate != null && m_delegate.shouldDisplayMoreApps(a_location)) {
			m_delegate.didDisplayMoreApps(a_location);
		}
	}
}
