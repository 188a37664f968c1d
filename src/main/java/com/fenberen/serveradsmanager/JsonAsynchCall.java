/*
 * Fetches a JSON configuration document over the network on a background thread and hands it to
 * ServerManager. doInBackground reads the whole response from server_URL plus app_ID and parses it
 * into the static m_jsonObject. onPostExecute, on the UI thread, passes that object to setJsonMap
 * when it is non-null. It then always tells the splash screen to start the main activity, so
 * startup continues even when the fetch or parse fails.
 */
package com.fenberen.serveradsmanager;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.json.parsers.JSONParser;
import com.slots.pandaslotsserver.SplashActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONObject;

public class JsonAsynchCall extends AsyncTask<String, Integer, Map<String, String>> {
	public static String app_ID="YOUR_APP_ID";
	public static String server_URL="https://appconfig.example/application/";
	SplashActivity m_SplashActivity = null;
	ServerManager m_serverManager = null;
	public JsonAsynchCall(ServerManager a_serverManager, Activity a_activity) {
		// The cast requires the activity to be a SplashActivity; any other type throws
		// ClassCastException here.
		m_SplashActivity  = (SplashActivity)a_activity;
		m_serverManager = a_serverManager;
	}
	@Override
	protected Map<String, String> doInBackground(String... tag) {
		String url = server_URL+app_ID;
		BufferedReader bufferReader = null;
		try{
			URL configUrl = new URL(url);
			URLConnection connection = configUrl.openConnection();
			bufferReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			StringBuilder sb = new StringBuilder();
			// Each line is re-terminated with a newline, so the parsed text is the full body line
			// by line.
			while ((line = bufferReader.readLine()) !=null)
			{   
				sb.append(line + "\n");
			}

			bufferReader.close();

			String result = sb.toString();
			jsonParser = new JSONParser();
			m_jsonObject = new JSONObject(result);
			bufferReader.close();
		}
		catch (FileNotFoundException e) {
			Log.i("FileNotFoundException", e.toString());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally {
			try { if (bufferReader != null) bufferReader.close(); } catch (IOException e) { }
		}

		// The parsed result reaches onPostExecute through the static m_jsonObject, not through
		// this return value, so onPostExecute ignores its parameter.
		return null;
	}

	private static JSONParser jsonParser;
	private static JSONObject m_jsonObject = null;
	@Override
	protected void onPostExecute(Map<String, String> a_jsonMap) {
		if (m_jsonObject != null ){
			m_serverManager.setJsonMap(m_jsonObject, true);
		}
		m_SplashActivity.startMainActivity();
	}
}
