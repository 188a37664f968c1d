/*
 * Only logs in this stub and never throws.
 */
package com.playhaven.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the PlayHaven SDK (an ad service is not rebuilt): logs its setup under "PlayHaven".
 */
public class PlayHaven {
	public static void configure(Context a_context, String a_token, String a_secret) throws PlayHavenException {
		Log.i("PlayHaven", "configure token=" + a_token + " secret=" + a_secret);
	}
}
