/*
 * Stores the session in the private preferences file WowPref. createLoginSession writes all five
 * values and a logged-in flag in one commit, getUserDetails reads them back into a map keyed by
 * the public KEY_ constants, and logoutUser empties the file. isLoggedIn and checkLogin read only
 * the flag. Every instance uses the same file, so a session written by one screen is seen by a new
 * SessionManager anywhere.
 */
package com.solrelix.wow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

/**
 * Keeps the logged-in user (uid, email, name) and the last known location in SharedPreferences.
 */
public class SessionManager {
	private static final String PREF_NAME = "WowPref";
	private static final String IS_LOGIN = "IsLoggedIn";
	public static final String KEY_UID = "uid";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_NAME = "name";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";

	SharedPreferences pref;
	Editor editor;
	Context _context;

	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One Editor serves the instance; each write method commits it before returning.
		editor = pref.edit();
	}

	public void createLoginSession(String uid, String email, String name, String latitude, String longitude) {
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_UID, uid);
		editor.putString(KEY_EMAIL, email);
		editor.putString(KEY_NAME, name);
		editor.putString(KEY_LATITUDE, latitude);
		editor.putString(KEY_LONGITUDE, longitude);
		// commit writes synchronously and overwrites any earlier values, so logging in again
		// replaces the session rather than merging.
		editor.commit();
	}

	/**
	 * Opens Login when no user is logged in.
	 */
	public void checkLogin() {
		if (!this.isLoggedIn()) {
			Intent i = new Intent(_context, Login.class);
			// NEW_TASK is needed when the context is not an Activity, for example the application
			// context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// Missing keys come back as null, as every value does after logoutUser.
		user.put(KEY_UID, pref.getString(KEY_UID, null));
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_LATITUDE, pref.getString(KEY_LATITUDE, null));
		user.put(KEY_LONGITUDE, pref.getString(KEY_LONGITUDE, null));
		return user;
	}

	/**
	 * Clears the session; the caller opens the next screen.
	 */
	public void logoutUser() {
		// clear also drops the IsLoggedIn flag, so isLoggedIn turns false.
		editor.clear();
		editor.commit();
	}

	public boolean isLoggedIn() {
		// false when nothing has been stored yet.
		return pref.getBoolean(IS_LOGIN, false);
	}
}
