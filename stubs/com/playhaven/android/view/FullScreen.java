/*
 * With no onCreate, this activity shows nothing, unlike PlayHaven's.
 */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for PlayHaven's full-screen ad activity (an ad service is not rebuilt): shows nothing.
 * Its Intent carries the placement under "placement".
 */
public class FullScreen extends Activity {
	public static Intent createIntent(Context a_context, String a_placement) {
		Log.i("PlayHaven", "FullScreen.createIntent " + a_placement);
		return new Intent(a_context, FullScreen.class).putExtra("placement", a_placement);
	}
}
