/*
 * The game's main screen: when a config has arrived, it sets the ad networks up through
 * ServerManager at creation, then hands each later lifecycle step, with itself, to that same
 * ServerManager.
 */
package com.slots.pandaslotsserver;

import android.app.Activity;
import android.os.Bundle;

import com.fenberen.serveradsmanager.ServerManager;

import org.json.JSONException;

/**
 * The main activity: sets the ads up when a config arrived and forwards its lifecycle to
 * ServerManager.
 */
public class BigCasinoSlotsActivity extends Activity {
	ServerManager m_serverManager = null;

	@Override
	protected void onCreate(Bundle a_savedInstanceState) {
		super.onCreate(a_savedInstanceState);
		m_serverManager = ServerManager.getInstance(null);
		// With no config, as when the server answered 404, no network is set up, but the lifecycle
		// calls below still run.
		if (m_serverManager.getJsonMap() != null) {
			try {
				m_serverManager.initads(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		m_serverManager.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_serverManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_serverManager.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		m_serverManager.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_serverManager.onDestroy(this);
	}
}
