package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial (an ad service is not rebuilt): logs each call under "AdMob".
 * A load finishes later on the main looper, marking the ad loaded and telling the listener.
 */
public class InterstitialAd {
	String m_adUnitId = null;
	AdListener m_adListener = null;
	boolean m_isLoaded = false;

	public InterstitialAd(Context a_context) {
		Log.i("AdMob", "InterstitialAd " + a_context);
	}

	public void setAdUnitId(String a_adUnitId) {
		Log.i("AdMob", "setAdUnitId " + a_adUnitId);
		m_adUnitId = a_adUnitId;
	}

	public void setAdListener(AdListener a_adListener) {
		Log.i("AdMob", "setAdListener " + a_adListener);
		m_adListener = a_adListener;
	}

	public boolean isLoaded() {
		Log.i("AdMob", "isLoaded " + m_isLoaded);
		return m_isLoaded;
	}

	public void show() {
		Log.i("AdMob", "show " + m_adUnitId);
		m_isLoaded = false;
	}

	/**
	 * Unlike AdMob, this load fetches nothing and never fails: the next main-looper pass marks the
	 * ad loaded and calls onAdLoaded.
	 */
	public void loadAd(AdRequest a_adRequest) {
		Log.i("AdMob", "loadAd " + m_adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				m_isLoaded = true;
				if (m_adListener != null) {
					m_adListener.onAdLoaded();
				}
			}
		});
	}
}
