/*
 * Only onAdLoaded exists here, while AdMob's AdListener also has onAdClosed and onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: InterstitialAd calls onAdLoaded once a load finishes.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
