/*
 * Launcher screen whose creation only requests ServerManager's instance with itself.
 * startMainActivity opens the main screen and finishes the splash, which the tests observe as
 * isFinishing and as a started intent.
 */
package com.slots.pandaslotsserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenberen.serveradsmanager.ServerManager;

/**
 * The launcher: starts the config fetch, and ServerManager moves it on to the main activity.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle a_savedInstanceState) {
		super.onCreate(a_savedInstanceState);
		ServerManager.getInstance(this);
	}

	public void startMainActivity() {
		startActivity(new Intent(this, BigCasinoSlotsActivity.class));
		finish();
	}
}
