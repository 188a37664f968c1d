/*
 * Checks the app from launch to its ad calls. Before each test the static singletons are cleared
 * and a local HTTP server serves files under stubs/appconfig. Each test then launches the splash
 * through LaunchExample.launch and compares the ad networks' log, filtered by adLog, with what the
 * lifecycle or a placement should trigger.
 */
package com.slots.pandaslotsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenberen.serveradsmanager.JsonAsynchCall;
import com.fenberen.serveradsmanager.ServerManager;
import com.playhaven.android.view.FullScreen;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The app as it joins itself, against the config stand-in's files served in-process. */
@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {
	HttpServer m_server;

	@Before
	public void serveConfig() throws Exception {
		// Static fields survive between tests in one run, so clearing them makes each launch fetch
		// its config again.
		ReflectionHelpers.setStaticField(ServerManager.class, "serverManager", null);
		ReflectionHelpers.setStaticField(JsonAsynchCall.class, "m_jsonObject", null);
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/", a_exchange -> {
			// The request path is resolved under stubs/appconfig, so a request for /application/x
			// reads stubs/appconfig/application/x.
			File file = new File("stubs/appconfig" + a_exchange.getRequestURI().getPath());
			// A missing file gives an empty body and a 404, which the test using the app ID
			// missing relies on.
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// For HttpServer a length of 0 means a chunked body, so an empty response is sent as a
			// chunked stream that ends when the exchange closes.
			a_exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			a_exchange.getResponseBody().write(body);
			a_exchange.close();
		});
		m_server.start();
		JsonAsynchCall.server_URL = "http://127.0.0.1:" + m_server.getAddress().getPort() + "/application/";
		JsonAsynchCall.app_ID = "YOUR_APP_ID";
	}

	@After
	public void stopServer() {
		m_server.stop(0);
	}

	/** The ad networks' log, in order, one "tag: message" line each. */
	static String adLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Both spellings are kept: the expected logs hold Chartboost for the SDK's own calls
			// and ChartBoost for the delegate's messages.
			if (Arrays.asList("AdMob", "Chartboost", "ChartBoost", "AppLovin", "PlayHaven").contains(item.tag)) {
				log.append(item.tag).append(": ").append(item.msg).append('\n');
			}
		}
		return log.toString();
	}

	/**
	 * Fails unless the splash finished and started the main screen. The screen is returned not yet
	 * created, so each test chooses how far its lifecycle runs.
	 */
	static ActivityController<BigCasinoSlotsActivity> launchMain() throws Exception {
		SplashActivity splash = LaunchExample.launch();
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BigCasinoSlotsActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(BigCasinoSlotsActivity.class, next);
	}

	@Test
	public void launchKeepsTheConfigAndSetsUpTheFourNetworks() throws Exception {
		BigCasinoSlotsActivity main = launchMain().create().get();
		ServerManager serverManager = ServerManager.getInstance(null);
		JSONObject parameters = serverManager.getJsonMap().getJSONObject("parameters");
		// Read from the served config's parameters object, where a key that is absent gives null.
		assertEquals("admob-unit-id", serverManager.getStringValue("admob_interid", parameters));
		assertNull(serverManager.getStringValue("absent", parameters));
		String log = adLog();
		// Setup order is AdMob, then Chartboost with its delegate, then AppLovin and PlayHaven.
		// Only the two ends are matched because the delegate is logged by its object string.
		assertTrue(log, log.startsWith("AdMob: InterstitialAd " + main + "\nAdMob: setAdUnitId admob-unit-id\n"
				+ "Chartboost: startWithAppId chartboost-app-id chartboost-signature\nChartboost: onCreate " + main + "\nChartboost: setDelegate "));
		assertTrue(log, log.endsWith("AppLovin: initializeSdk " + main + "\nPlayHaven: configure token=playhaven-token secret=playhaven-secret\n"
				+ "PlayHaven: OpenRequest.send " + main + "\n"));
	}

	/** Shows a placement's ad on a clear log and runs the main looper, so that AdMob's load finishes. */
	static String showAds(BigCasinoSlotsActivity a_main, String a_placement) throws JSONException {
		ShadowLog.clear();
		ServerManager.getInstance(null).showAds(a_main, a_placement);
		shadowOf(Looper.getMainLooper()).idle();
		return adLog();
	}

	@Test
	public void showAdsShowsTheFirstNetworkWhoseFlagIsTrue() throws Exception {
		BigCasinoSlotsActivity main = launchMain().create().get();
		// game_over shows the Chartboost interstitial, and afterwards a new one is cached for the
		// same location.
		assertEquals("Chartboost: showInterstitial Default\nChartBoost: SHOULD DISPLAY INTERSTITIAL 'Default\nChartBoost: DID DISPLAY INTERSTITIAL: \n"
				+ "Chartboost: cacheInterstitial Default\nChartBoost: SHOULD REQUEST INTERSTITIAL 'Default\nChartBoost: DID CACHE INTERSTITIAL 'Default\n",
				showAds(main, "game_over"));
		String admob = showAds(main, "level_up");
		// This is matched by pattern because the listener is logged by its object string; isLoaded
		// and show appear only after the looper has run the load.
		assertTrue(admob, admob.matches("AdMob: loadAd admob-unit-id\nAdMob: setAdListener .*\nAdMob: isLoaded true\nAdMob: show admob-unit-id\n"));
		assertEquals("AppLovin: show " + main + "\n", showAds(main, "big_win"));
		// daily_bonus starts two FullScreen activities. They come back newest first, so start_game
		// is returned before game_launch, which was started first.
		showAds(main, "daily_bonus");
		assertEquals("start_game", shadowOf(main).getNextStartedActivity().getStringExtra("placement"));
		Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), first.getComponent().getClassName());
		assertEquals("game_launch", first.getStringExtra("placement"));
		// settings reaches no network at all.
		assertEquals("", showAds(main, "settings"));
		// A placement added to the live config that holds only an AppLovin key makes showAds throw
		// JSONException.
		ServerManager.getInstance(null).getJsonMap().getJSONObject("placements").put("broken", new JSONObject("{\"AppLovin\": true}"));
		assertThrows(JSONException.class, () -> showAds(main, "broken"));
	}

	@Test
	public void moreAppsAndTheLifecycleReachChartboostAndItsDelegate() throws Exception {
		ActivityController<BigCasinoSlotsActivity> main = launchMain().create();
		// Clearing the log after create leaves the setup lines out, so the log starts with the
		// start call.
		ShadowLog.clear();
		main.start();
		ServerManager.getInstance(null).showMoreApps(main.get(), "");
		main.resume().pause().stop().destroy();
		String activity = " " + main.get() + "\n";
		// Expected order: start reaches Chartboost and caches an interstitial and more apps. The
		// more-apps view is then shown and cached again, and each later lifecycle step reaches
		// Chartboost with the activity.
		assertEquals("Chartboost: onStart" + activity
				+ "Chartboost: cacheInterstitial Default\nChartBoost: SHOULD REQUEST INTERSTITIAL 'Default\nChartBoost: DID CACHE INTERSTITIAL 'Default\n"
				+ "Chartboost: cacheMoreApps Default\nChartBoost: SHOULD REQUEST MORE APPS: Default\nChartBoost: DID CACHE MORE APPS: Default\n"
				+ "Chartboost: showMoreApps Default\nChartBoost: SHOULD DISPLAY MORE APPS: Default\nChartBoost: DID DISPLAY MORE APPS: Default\n"
				+ "Chartboost: cacheMoreApps Default\nChartBoost: SHOULD REQUEST MORE APPS: Default\nChartBoost: DID CACHE MORE APPS: Default\n"
				+ "Chartboost: onResume" + activity + "Chartboost: onPause" + activity + "Chartboost: onStop" + activity + "Chartboost: onDestroy" + activity,
				adLog());
	}

	@Test
	public void launchMovesOnWithoutConfigWhenTheServerAnswers404() throws Exception {
		// No file exists for this app ID, so the server answers 404.
		JsonAsynchCall.app_ID = "missing";
		launchMain().create();
		ServerManager serverManager = ServerManager.getInstance(null);
		assertNull(serverManager.getJsonMap());
		// Even a key that is present gives null once no config has been loaded.
		assertNull(serverManager.getStringValue("admob_interid", new JSONObject("{\"admob_interid\": \"admob-unit-id\"}")));
		// No network was set up.
		assertEquals("", adLog());
	}

	@Test
	public void aLaterSplashMovesOnAtOnce() throws Exception {
		LaunchExample.launch();
		// The config from the first launch is kept, so this splash has already finished by the end
		// of create.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		assertTrue(splash.isFinishing());
		assertEquals(BigCasinoSlotsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
