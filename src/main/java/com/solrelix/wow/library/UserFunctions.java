/*
 * Builds form parameters for the login and profile-edit requests and posts them through the review
 * package's JSONParser. Each call returns the parsed JSON answer, or null when the request or the
 * parsing fails. Each request carries a tag naming the action beside its own fields.
 * isUserLoggedIn only reads the local session flag and makes no request.
 */
package com.solrelix.wow.library;

import android.content.Context;

import com.solrelix.wow.SessionManager;
import com.solrelix.wow.review.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Log in, profile edit and the login state of the session.
 */
public class UserFunctions {
	private JSONParser jsonParser;
	private static String loginURL = "http://www.promo-server.example/wow/android/login.php";
	private static String editURL = "http://www.promo-server.example/wow/android/edituser.php";
	private static String login_tag = "login";
	private static String edit_tag = "edituser";

	public UserFunctions() {
		// JSONParser has no fields, so screens can make a new UserFunctions on each click.
		jsonParser = new JSONParser();
	}

	public JSONObject loginUser(String email, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", login_tag));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		// Callers read "success", "uid", "user" and "error_msg" from this answer.
		return jsonParser.getJSONFromUrl(loginURL, params);
	}

	public JSONObject editUser(String uid, String name, String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", edit_tag));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("email", email));
		// The uid names the account to change; name and email are the new values.
		return jsonParser.getJSONFromUrl(editURL, params);
	}

	public boolean isUserLoggedIn(Context context) {
		return new SessionManager(context).isLoggedIn();
	}
}
