/*
 * Fills two fields from the stored session and, on save, posts the uid with the typed name and
 * email to the server. A success answer rewrites the session with the name and email the server
 * returns, keeps the uid and stored coordinates, then opens Settings and closes this screen. Any
 * other answer shows the server's error message under the form.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrelix.wow.library.UserFunctions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Edit profile screen: the session's name and email, saved on the server and then in the session.
 */
public class Edituseraccount extends Activity {

	private static String KEY_SUCCESS = "success";
	private static String KEY_ERROR_MSG = "error_msg";
	private static String KEY_USER = "user";
	private static String KEY_EMAIL = "email";
	private static String KEY_NAME = "name";

	EditText inputName, inputEmail;
	Button btnSave;
	TextView editMsg;
	SessionManager sessionwow;
	public String sessionuid, sessionname, sessionemail, sessionlat, sessionlong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edituseraccount);

		// The save call below runs on the UI thread, as in Review.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			// permitAll drops every StrictMode thread check, so the blocking HTTP post in the
			// click handler is not refused on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		sessionwow = new SessionManager(getApplicationContext());
		// Values are read once here; a missing key gives null, which setText shows as an empty
		// field.
		HashMap<String, String> user = sessionwow.getUserDetails();
		sessionuid = user.get("uid");
		sessionname = user.get("name");
		sessionemail = user.get("email");
		sessionlat = user.get("latitude");
		sessionlong = user.get("longitude");

		inputName = (EditText) findViewById(R.id.editName);
		inputEmail = (EditText) findViewById(R.id.editEmail);
		btnSave = (Button) findViewById(R.id.btnSave);
		editMsg = (TextView) findViewById(R.id.edit_msg);

		inputName.setText(sessionname);
		inputEmail.setText(sessionemail);

		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String name = inputName.getText().toString();
				String email = inputEmail.getText().toString();
				UserFunctions userFunction = new UserFunctions();
				// Blocks the UI thread until the server answers.
				JSONObject json = userFunction.editUser(sessionuid, name, email);

				try {
					// The success flag is compared as the string "1"; getString also turns a
					// numeric 1 into "1".
					if (json.getString(KEY_SUCCESS).equals("1")) {
						JSONObject json_user = json.getJSONObject(KEY_USER);
						// Same uid and stored location, new email and name
						sessionwow.createLoginSession(sessionuid,
								json_user.getString(KEY_EMAIL),
								json_user.getString(KEY_NAME), sessionlat, sessionlong);
						editMsg.setText("Your profile has been updated");

						Intent i = new Intent(Edituseraccount.this, Settings.class);
						Bundle bndlanimation =
								ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
						startActivity(i, bndlanimation);
						// finish removes this screen, so back from Settings does not return to the
						// edit form.
						finish();
					} else {
						editMsg.setText(json.getString(KEY_ERROR_MSG));
					}
				} catch (JSONException e) {
					// A missing key only prints a stack trace, and the screen stays as it was.
					e.printStackTrace();
				}
			}
		});
	}
}
