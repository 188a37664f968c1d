/*
 * Only logs in this stub, while AppLovin's initializeSdk starts the SDK.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK (an ad service is not rebuilt): logs its setup under "AppLovin".
 */
public class AppLovinSdk {
	public static void initializeSdk(Context a_context) {
		Log.i("AppLovin", "initializeSdk " + a_context);
	}
}
