package com.slots.pandaslotsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenberen.serveradsmanager.JsonAsynchCall;
import com.fenberen.serveradsmanager.ServerManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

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
		ReflectionHelpers.setStaticField(ServerManager.class, "serverManager", null);
		ReflectionHelpers.setStaticField(JsonAsynchCall.class, "m_jsonObject", null);
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/", a_exchange -> {
			File file = new File("stubs/appconfig" + a_exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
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
			if (Arrays.asList("AdMob", "Chartboost", "ChartBoost", "AppLovin", "PlayHaven").contains(item.tag)) {
				log.append(item.tag).append(": ").append(item.msg).append('\n');
			}
		}
		return log.toString();
	}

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
		assertEquals("admob-unit-id", serverManager.getStringValue("admob_interid", parameters));
		assertNull(serverManager.getStringValue("absent", parameters));
		String log = adLog();
		assertTrue(log, log.startsWith("AdMob: InterstitialAd " + main + "\nAdMob: setAdUnitId admob-unit-id\n"
				+ "Chartboost: startWithAppId chartboost-app-id chartboost-signature\nChartboost: onCreate " + main + "\nChartboost: setDelegate "));
		assertTrue(log, log.contains("AppLovin: initializeSdk " + main + "\nPlayHaven: configure token="));
		assertTrue(log, log.endsWith("\nPlayHaven: OpenRequest.send " + main + "\n"));
	}

	@Test
	public void launchMovesOnWithoutConfigWhenTheServerAnswers404() throws Exception {
		JsonAsynchCall.app_ID = "missing";
		launchMain().create();
		ServerManager serverManager = ServerManager.getInstance(null);
		assertNull(serverManager.getJsonMap());
		assertNull(serverManager.getStringValue("admob_interid", new JSONObject("{\"admob_interid\": \"admob-unit-id\"}")));
		assertEquals("", adLog());
	}

	@Test
	public void aLaterSplashMovesOnAtOnce() throws Exception {
		LaunchExample.launch();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		assertTrue(splash.isFinishing());
		assertEquals(BigCasinoSlotsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
