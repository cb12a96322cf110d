/*
 * Before each test, openSettings logs in a user and opens Settings; each test then clicks its
 * buttons. Three buttons open alert dialogs, share starts a chooser, sign out ends the session,
 * and the rest start other screens. assertDialog uses the same settings field, so it works only
 * after the set-up has run.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.solrelix.wow.library.UserFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, logging out and the ways out of Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Set again before each test by openSettings.
	 */
	Settings settings;

	@Before
	public void openSettings() {
		logIn("2", "bob@example.com", "Bob Lim");
		settings = start(Settings.class);
	}

	@Test
	public void privacyTermsAndAboutShowTheirTexts() {
		assertDialog(R.id.btn_privacy, "Privacy Policy", "Email: admin@sampleco.example");
		assertDialog(R.id.btn_tos, "Terms of Use", "TERMS OF USE AGREEMENT");
		assertDialog(R.id.btn_about, "What's WoW", "location based promotion listing");
	}

	/**
	 * The title must match exactly, while the message only has to contain the given text. After OK
	 * the looper is drained so the dialog is dismissed before isShowing is checked.
	 */
	private void assertDialog(int button, String title, String text) {
		settings.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(text));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareOffersTheAppLinkInAChooser() {
		settings.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.solrelix.wow&hl=en",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void signOutClearsTheSessionForEveryScreenAndOpensLogin() {
		settings.findViewById(R.id.btn_signout).performClick();
		assertEquals(Login.class.getName(), nextScreen(settings));
		assertTrue(settings.isFinishing());
		// Sign out is checked two ways: the session holds no uid, and UserFunctions no longer
		// reports a logged-in user.
		assertNull(new SessionManager(app()).getUserDetails().get("uid"));
		assertFalse(new UserFunctions().isUserLoggedIn(app()));
	}

	@Test
	public void buttonsOpenTheirScreensAndBackGoesHome() {
		settings.findViewById(R.id.btn_prfset).performClick();
		assertEquals(Edituseraccount.class.getName(), nextScreen(settings));
		settings.findViewById(R.id.btn_contact).performClick();
		assertEquals(Contactus.class.getName(), nextScreen(settings));
		settings.findViewById(R.id.btn_back).performClick();
		assertEquals(MainActivity.class.getName(), nextScreen(settings));
		// The system back action goes to MainActivity as the back button does, and it also
		// finishes Settings.
		settings.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextScreen(settings));
		assertTrue(settings.isFinishing());
	}
}
