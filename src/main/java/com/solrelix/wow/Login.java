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

/**
 * Log in screen. A right email and password create the session (uid, email, name and the current
 * location) and open MainActivity; otherwise the server's error is shown.
 */
public class Login extends Activity {

	private static String KEY_SUCCESS = "success";
	private static String KEY_ERROR_MSG = "error_msg";
	private static String KEY_UID = "uid";
	private static String KEY_USER = "user";
	private static String KEY_EMAIL = "email";
	private static String KEY_NAME = "name";

	EditText inputEmail, inputPassword;
	Button btnLogin;
	TextView loginErrorMsg;
	GPSTracker gps;
	SessionManager sessionwow;
	public String lat1, long1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		// The login call below runs on the UI thread, as in Review.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		inputEmail = (EditText) findViewById(R.id.loginEmail);
		inputPassword = (EditText) findViewById(R.id.loginPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		loginErrorMsg = (TextView) findViewById(R.id.login_error);

		btnLogin.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String email = inputEmail.getText().toString();
				String password = inputPassword.getText().toString();
				UserFunctions userFunction = new UserFunctions();
				// Email and password go as typed, even empty; the server decides.
				JSONObject json = userFunction.loginUser(email, password);

				try {
					// Only the string "1" counts as success; uid sits at the top level of the
					// reply, email and name under user.
					if (json.getString(KEY_SUCCESS).equals("1")) {
						// Clears an error left by an earlier failed try.
						loginErrorMsg.setText("");
						JSONObject json_user = json.getJSONObject(KEY_USER);

						// The session keeps where the user logged in.
						gps = new GPSTracker(Login.this);
						// String.valueOf of a double, e.g. 1.31 gives "1.31"; it is 0.0 when no
						// provider had a fix.
						lat1 = String.valueOf(gps.getLatitude());
						long1 = String.valueOf(gps.getLongitude());

						// The session is committed before MainActivity is started.
						sessionwow = new SessionManager(getApplicationContext());
						sessionwow.createLoginSession(json.getString(KEY_UID),
								json_user.getString(KEY_EMAIL),
								json_user.getString(KEY_NAME), lat1, long1);

						Intent i = new Intent(Login.this, MainActivity.class);
						Bundle bndlanimation =
								ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
						startActivity(i, bndlanimation);
						// Closing the login screen so back does not return to it
						finish();
					} else {
						// A failed login writes no session and stays on this screen.
						loginErrorMsg.setText(json.getString(KEY_ERROR_MSG));
					}
				} catch (JSONException e) {
					// A reply missing an expected key leaves the screen as it was, with no session
					// written.
					e.printStackTrace();
				}
			}
		});
	}
}
