/*
 * Runs one launch from start to end. The splash is created and waited on, and the main screen is
 * built from the intent it started and resumed. Each placement's ad and the more-apps view are
 * shown, then every activity started is printed in start order before the lifecycle runs down to
 * destroy. ServerManagerTest reuses launch.
 */
package com.slots.pandaslotsserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenberen.serveradsmanager.JsonAsynchCall;
import com.fenberen.serveradsmanager.ServerManager;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android's part (launch the splash, open what it starts, run the lifecycle) and the
 * game's calls. mvn test -Dtest=LaunchExample -Dserver=BASE_URL -Dapp=APP_ID -Dplacements=a,b
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
	@Test
	public void run() throws Exception {
		// Sends Log output, including the ad networks' lines, to the console.
		ShadowLog.stream = System.out;
		// Without the property, the current value is kept.
		JsonAsynchCall.server_URL = System.getProperty("server", JsonAsynchCall.server_URL);
		JsonAsynchCall.app_ID = System.getProperty("app", JsonAsynchCall.app_ID);
		SplashActivity splash = launch();
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash started " + (next == null ? null : next.getComponent().getClassName()));
		ActivityController<BigCasinoSlotsActivity> main = Robolectric.buildActivity(BigCasinoSlotsActivity.class, next).create().start().resume();
		// An empty property splits into one empty string, which the check skips, so no ad is
		// shown.
		for (String placement : System.getProperty("placements", "").split(",")) {
			if (!placement.isEmpty()) {
				ServerManager.getInstance(null).showAds(main.get(), placement);
			}
		}
		ServerManager.getInstance(null).showMoreApps(main.get(), "");
		shadowOf(Looper.getMainLooper()).idle();
		LinkedList<Intent> started = new LinkedList<Intent>();
		// The shadow hands back the most recently started activity first, so adding each one at
		// the front restores start order.
		for (Intent intent; (intent = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
			started.addFirst(intent);
		}
		for (Intent intent : started) {
			System.out.println("Started " + intent.getComponent().getClassName() + " " + intent.getStringExtra("placement"));
		}
		main.pause().stop().destroy();
	}

	/** Launches the splash and waits (at most 20 s) for it to move on. */
	static SplashActivity launch() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		// 400 passes of 50 ms make up the 20 s, and each pass runs whatever has been queued on the
		// main looper.
		for (int i = 0; i < 400 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return splash;
	}
}
