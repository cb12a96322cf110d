package com.solrelix.wow;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the tests: device location, session, waiting for the app's background work. */
final class TestSupport {
	/** A point among the stand-in server's sample stores. */
	static final double NEAR_LAT = 1.3, NEAR_LNG = 103.85;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Grants what an install grants and moves the device to (lat, lng); null turns location off. */
	static void locate(Double lat, Double lng) {
		// The location, phone state and call permissions are granted on every move, so screens
		// that check them find them granted.
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
				"android.permission.CALL_PHONE");
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// Both providers are switched on or off together, so a screen reading either one gets
			// the same answer.
			shadowOf(lm).setProviderEnabled(provider, lat != null);
			if (lat != null) {
				Location l = new Location(provider);
				l.setLatitude(lat);
				l.setLongitude(lng);
				// The last known fix serves screens that read it once; simulateLocation reaches
				// listeners already registered.
				shadowOf(lm).setLastKnownLocation(provider, l);
				shadowOf(lm).simulateLocation(l);
			}
		}
	}

	/** A logged-in user of the sample data, at the sample stores. */
	static void logIn(String uid, String email, String name) {
		locate(NEAR_LAT, NEAR_LNG);
		// The point is saved as text: "1.3" and "103.85".
		new SessionManager(app()).createLoginSession(uid, email, name, "" + NEAR_LAT, "" + NEAR_LNG);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen is fully drawn.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Runs the main looper until the condition holds, while background tasks and the server work. */
	static void waitFor(BooleanSupplier condition) {
		// The wait is capped at 200 rounds of 50 ms, about 10 s plus idle time, before the test
		// fails.
		for (int i = 0; i < 200; i++) {
			// The looper runs first, so results posted from background threads land before each
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the loop keeps waiting until the condition
				// holds or time runs out.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting");
	}

	/** The row MainActivity's list shows for the promotion, as its adapter makes it. */
	static View row(MainActivity main, String promoId) {
		waitFor(() -> main.mListView != null && main.mListView.getAdapter() != null);
		ListAdapter rows = main.mListView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (promoId.equals(((Map<?, ?>) rows.getItem(i)).get("promosid"))) {
				// A new view is built on each call, since no recycled view is passed.
				return rows.getView(i, null, main.mListView);
			}
		}
		throw new AssertionError("promotion " + promoId + " not listed");
	}

	static String nextScreen(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// This returns null when nothing was started; otherwise it takes the intent off the queue.
		return next == null ? null : next.getComponent().getClassName();
	}
}
