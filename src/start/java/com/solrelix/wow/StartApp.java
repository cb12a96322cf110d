/*
 * Prepares the Robolectric environment, then loops over screens. Each started Activity is built
 * and set up, and it gets up to 8 seconds to start another. Its visible texts, open dialogs and
 * latest toast are then printed. A started intent with a component becomes the next screen; no
 * intent, or one without a component, ends the loop.
 */
package com.solrelix.wow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs the app's launcher under Robolectric, its host here, against the stand-in
 * server, printing what each screen shows and following the screens it starts until one waits for
 * the user. The device location is the setting wow.location (LAT,LNG; default near the sample
 * stores): mvn test -Pstart [-Dwow.location=1.3,103.85]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		// Grants every permission the manifest requests, so GPSTracker's location calls do not
		// throw SecurityException.
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Split on the comma, e.g. "1.3,103.85" gives latitude 1.3 and longitude 103.85; a value
		// without a comma makes at[1] fail.
		String[] at = System.getProperty("wow.location", "1.3,103.85").split(",");
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers get the same last known location, so GPSTracker takes the network fix and
		// never needs the GPS one.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location l = new Location(provider);
			l.setLatitude(Double.parseDouble(at[0].trim()));
			l.setLongitude(Double.parseDouble(at[1].trim()));
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, l);
		}
		Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			// setup runs create, start, resume and visible, so the screen's onCreate has already
			// run.
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			// 160 tries of 50 ms give at most 8 seconds per screen; idling the main looper lets
			// posted work and callbacks run.
			for (int i = 0; i < 160 && intent == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(screen).getNextStartedActivity();
			}
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView(), "  ");
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					System.out.println("  [dialog]");
					print(dialog.getWindow().getDecorView(), "    ");
				}
			}
			// Reset so that the next screen lists only its own dialogs.
			ShadowDialog.reset();
			if (ShadowToast.getLatestToast() != null) {
				System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
			}
			// An intent without a component, such as an implicit one for another app, cannot be
			// built as a screen here.
			if (intent == null || intent.getComponent() == null) {
				System.out.println("== waits for the user" + (intent == null ? "" : " (handed to another app: " + intent + ")"));
				intent = null;
			}
		}
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped; Buttons and EditTexts are TextViews too, so their text prints
		// as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children print at the same indent, so the output stays flat under each screen or
				// dialog.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
