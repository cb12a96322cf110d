/*
 * Reads the whole response body as UTF-8 and parses it; any failure is logged and gives null.
 */
package com.solrelix.wow;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the answer as a JSONObject (null when it can't).
 */
public class JSONValidPromoParser {

	public JSONObject getJSONFromUrl(String url) {
		JSONObject jObj = null;
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
			br.close();
			// An empty body or a top-level JSON array throws JSONException here, so callers get
			// null.
			jObj = new JSONObject(sb.toString());
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return jObj;
	}
}
