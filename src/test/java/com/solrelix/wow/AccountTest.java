/*
 * Drives Login and Edituseraccount through their views and checks both the screen and the stored
 * session. logInWith and save fill the fields and click. assertSession then reads the session back
 * and compares all five stored strings.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solrelix.wow.library.UserFunctions;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in and edit profile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void rightPasswordCreatesTheSessionAndOpensMain() {
		locate(1.31, 103.86);
		Login login = logInWith("bob@example.com", "bob123");
		// The location is stored as String.valueOf of the doubles, so 1.31 and 103.86 read back as
		// "1.31" and "103.86".
		assertSession("2", "bob@example.com", "Bob Lim", "1.31", "103.86");
		assertEquals(MainActivity.class.getName(), nextScreen(login));
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndCreatesNoSession() {
		locate(NEAR_LAT, NEAR_LNG);
		Login login = logInWith("bob@example.com", "wrong");
		assertEquals("Incorrect email or password!", text(login, R.id.login_error));
		// A refused login must leave no session behind, and no next screen.
		assertFalse(new SessionManager(app()).isLoggedIn());
		assertNull(nextScreen(login));
	}

	@Test
	public void editedNameAndEmailReachTheSessionAndTheServer() {
		logIn("4", "dave@example.com", "Dave Koh");
		try {
			Edituseraccount edit = start(Edituseraccount.class);
			assertEquals("dave@example.com", text(edit, R.id.editEmail));
			save(edit, "David Koh", "david.koh@example.com");
			// Name and email come from the server's answer; the expected location strings are
			// those Edituseraccount read from the session and wrote back.
			assertSession("4", "david.koh@example.com", "David Koh", "" + NEAR_LAT, "" + NEAR_LNG);
			assertEquals(Settings.class.getName(), nextScreen(edit));

			// Logging out and then in with the new email shows that the server stored the change,
			// not only the session.
			new SessionManager(app()).logoutUser();
			logInWith("david.koh@example.com", "dave123");
			assertSession("4", "david.koh@example.com", "David Koh", "" + NEAR_LAT, "" + NEAR_LNG);
		} finally {
			// dave's tries belong to other tests of this JVM: give the server his profile back
			new UserFunctions().editUser("4", "Dave Koh", "dave@example.com");
		}
	}

	@Test
	public void emailOfAnotherUserIsRefusedAndTheSessionKept() {
		logIn("4", "dave@example.com", "Dave Koh");
		Edituseraccount edit = start(Edituseraccount.class);
		save(edit, "Dave Koh", "alice@example.com");
		// The server's error_msg is shown, and the session, rewritten only on success, stays as
		// before.
		assertEquals("Email already in use", text(edit, R.id.edit_msg));
		assertSession("4", "dave@example.com", "Dave Koh", "" + NEAR_LAT, "" + NEAR_LNG);
		assertNull(nextScreen(edit));
	}

	private static Login logInWith(String email, String password) {
		Login login = start(Login.class);
		login.<EditText>findViewById(R.id.loginEmail).setText(email);
		login.<EditText>findViewById(R.id.loginPassword).setText(password);
		// performClick returns true only when a click listener ran, so this also checks that the
		// button is wired.
		assertTrue(login.findViewById(R.id.btnLogin).performClick());
		return login;
	}

	private static void save(Edituseraccount edit, String name, String email) {
		edit.<EditText>findViewById(R.id.editName).setText(name);
		edit.<EditText>findViewById(R.id.editEmail).setText(email);
		assertTrue(edit.findViewById(R.id.btnSave).performClick());
	}

	private static String text(Activity a, int id) {
		// For an EditText this reads the field's current content.
		return a.<TextView>findViewById(id).getText().toString();
	}

	private static void assertSession(String uid, String email, String name, String lat, String lng) {
		// A fresh SessionManager reads what was committed to preferences, not any screen's
		// in-memory fields.
		SessionManager session = new SessionManager(app());
		assertTrue(session.isLoggedIn());
		HashMap<String, String> u = session.getUserDetails();
		assertEquals(uid, u.get("uid"));
		assertEquals(email, u.get("email"));
		assertEquals(name, u.get("name"));
		assertEquals(lat, u.get("latitude"));
		assertEquals(lng, u.get("longitude"));
	}
}
