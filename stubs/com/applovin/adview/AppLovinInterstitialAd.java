/*
 * Only logs in this stub, while AppLovin's show displays an interstitial.
 */
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppLovin's interstitial (an ad service is not rebuilt): logs the show under
 * "AppLovin".
 */
public class AppLovinInterstitialAd {
	public static void show(Context a_context) {
		Log.i("AppLovin", "show " + a_context);
	}
}
