/*
 * Tests where Start_screen goes next based on the session and device location. A logged-in user
 * goes to MainActivity and the session takes the current location. A new user sees the progress
 * reach 100% and then the intro. With location off, an alert shows and no screen starts.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.solrelix.wow.pager.ViewPagerClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash routes by session and location. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void loggedInUserGoesToMainWithTheCurrentLocation() {
		logIn("1", "alice@example.com", "Alice Tan");
		// The device moves after logIn, so the session's latitude changes only if the splash saves
		// the new reading.
		locate(1.31, 103.86);
		Start_screen splash = start(Start_screen.class);
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
		assertEquals("1.31", new SessionManager(app()).getUserDetails().get("latitude"));
		assertEquals("alice@example.com", new SessionManager(app()).getUserDetails().get("email"));
	}

	@Test
	public void newUserSeesTheProgressThenTheIntro() {
		locate(NEAR_LAT, NEAR_LNG);
		final Start_screen splash = start(Start_screen.class);
		final String[] next = new String[1];
		// The intro starts only after the progress has run, so the wait polls nextScreen and keeps
		// the first non-null result in a one-element array, because a lambda cannot assign a local
		// variable.
		waitFor(() -> (next[0] = nextScreen(splash)) != null);
		assertEquals(ViewPagerClass.class.getName(), next[0]);
		assertEquals("100%", splash.<android.widget.TextView>findViewById(R.id.textView1).getText().toString());
	}

	@Test
	public void noLocationAsksForTheSettingsAndGoesNowhere() {
		logIn("1", "alice@example.com", "Alice Tan");
		// Null turns off both providers and sets no last known location.
		locate(null, null);
		Start_screen splash = start(Start_screen.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertNull(nextScreen(splash));
	}
}
