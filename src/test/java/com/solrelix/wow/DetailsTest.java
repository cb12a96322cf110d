/*
 * Tests the promotion-details flow end to end under Robolectric. A logged-in user's main list
 * loads, a row's store box is clicked, and the started intent opens Promodetails. That screen's
 * call, share, map and review buttons are then clicked, and the test checks the intents they start
 * or the toasts they show. The call tests depend on the phone-state listener the screen registers
 * with the shadow TelephonyManager: a call state going from off hook to idle makes the screen
 * finish and start itself again, and destroying the screen leaves no listener registered.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A promotion's details, calling the store, sharing the deal, the store on a map. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/** Alice's list near the stores: clicks the store box of the promotion's row, returns the intent it starts. */
	private static Intent clickStoreBox(String promoId) {
		// Logging in grants the location and phone permissions and places the device at the sample
		// stores, so MainActivity's list loads the nearby promotions.
		logIn("1", "alice@example.com", "Alice Tan");
		MainActivity main = start(MainActivity.class);
		// row waits for the list adapter and builds a fresh row view for the promotion, so the
		// click acts on a view the adapter made; an unlisted promotion fails with an
		// AssertionError.
		row(main, promoId).findViewById(R.id.storeBox).performClick();
		// Pops the intent the click queued; it is null if the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Promotion 4 (Green Leaf Grocer): no luck to try, so no other test changes what it shows. */
	private static Promodetails details() {
		// The details screen goes through its whole lifecycle with the intent MainActivity really
		// started, so extras such as PRMID and FLYERURL are not made up by the test.
		return start(Promodetails.class, clickStoreBox("4"));
	}

	private static Intent click(Activity screen, int button) {
		// The started intent is popped here, so repeated clicks through this helper leave nothing
		// queued for a later getNextStartedActivity.
		screen.findViewById(button).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The call goes off hook, then ends. */
	private static void callEnds(Activity screen) {
		TelephonyManager tm = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// Off hook is set before idle so the listener sees a call that begins and then ends, not a
		// bare idle state.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Drains the main looper so any work the listener posts runs before the caller's
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone state listeners the screen has registered. */
	private static int callListeners(Activity screen) {
		TelephonyManager tm = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow keeps its registrations in a private map, read here by reflection; the map's
		// size is the number of listeners registered.
		return ReflectionHelpers.<Map<?, ?>>getField(shadowOf(tm), "phoneStateRegistrations").size();
	}

	/** A later idle state after the restart starts nothing more. */
	private static void laterIdleStartsNothing(Activity screen) {
		TelephonyManager tm = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// An idle state with no call before it must start no further activity, so a second restart
		// would show up here as a non-null intent.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** The flyers' HTML, decoded from the server's escaped text. */
	private static final String FLYER = "<img src=\"http://www.promo-server.example/wow/android/images/flyer1.png\"/><p>";

	/**
	 * Promotions 1 and 4 send their flyers in different shapes, yet both end up as HTML with the
	 * same image prefix in FLYERURL. Promotion 4's intent is then opened, and each text field is
	 * compared with its sample store's values.
	 */
	@Test
	public void storeBoxOpensTheDetailsWithTheFlyerAsHtml() {
		// promotion 1's flyer comes as an escaped string, promotion 4's as {"html_content": ...}
		assertEquals(FLYER + "Breakfast deal</p>", clickStoreBox("1").getStringExtra("FLYERURL"));
		Intent intent = clickStoreBox("4");
		assertEquals(Promodetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("4", intent.getStringExtra("PRMID"));
		assertEquals(FLYER + "Fresh every day</p>", intent.getStringExtra("FLYERURL"));

		Promodetails details = start(Promodetails.class, intent);
		// ids and shown are parallel arrays: shown[i] is the text expected in view ids[i], so the
		// two arrays must change together.
		int[] ids = { R.id.tvstorename1, R.id.tv_deal, R.id.tvdisc_percentage, R.id.tvdisc_oldmrp,
				R.id.tvdisc_newmrp, R.id.tvaddress1, R.id.tvaddress2, R.id.tvcalling, R.id.tvshopdesc,
				R.id.tvlocationaway };
		String[] shown = { "Green Leaf Grocer", "Organic Fruit Box", "15%", "$40", "$34", "68 Orchard Road #B1-05",
				"Singapore 238839", "+65 6123 4503", "Fresh organic produce", "0.5 km" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], details.<TextView>findViewById(ids[i]).getText().toString());
		}
		TextView oldPrice = details.findViewById(R.id.tvdisc_oldmrp);
		// The old price is drawn struck through. The flag is tested with a bitwise and because
		// other paint flags may be set as well.
		assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		WebView web = details.findViewById(R.id.web_view);
		// The flyer HTML only has to be contained in the data loaded with a base URL, so any
		// wrapping the screen adds around it still passes.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(FLYER + "Fresh every day</p>"));
	}

	@Test
	public void callDialsTheStoreAndTheScreenRestartsWhenTheCallEnds() {
		// The controller is kept so the screen can be destroyed at the end, which lets the test
		// check that the listener is removed.
		ActivityController<Promodetails> screen = Robolectric.buildActivity(Promodetails.class, clickStoreBox("4")).setup();
		Promodetails details = screen.get();
		Intent call = click(details, R.id.imagecalling);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel URI carries the phone number exactly as the details screen shows it, spaces
		// included.
		assertEquals("tel:+65 6123 4503", call.getDataString());
		// Dialling alone does not finish the screen; only the end of the call does.
		assertFalse(details.isFinishing());
		click(details, R.id.imagecalling);
		// A second tap must not register a second listener: after two calls the count is still
		// one.
		assertEquals(1, callListeners(details));

		callEnds(details);
		assertTrue(details.isFinishing());
		// The restart is a new Promodetails intent that carries the store name in the STORE extra.
		Intent again = shadowOf(details).getNextStartedActivity();
		assertEquals(Promodetails.class.getName(), again.getComponent().getClassName());
		assertEquals("Green Leaf Grocer", again.getStringExtra("STORE"));
		laterIdleStartsNothing(details);
		screen.destroy();
		// After destroy no listener remains, so later call state changes cannot reach the finished
		// screen.
		assertEquals(0, callListeners(details));
	}

	/** Wi-Fi and mobile networks, named as on a device (Robolectric's own have no type name). */
	private static void networks(Activity screen, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// names and types are parallel arrays, giving one Wi-Fi network and one mobile network.
		String[] names = { "WIFI", "MOBILE" };
		int[] types = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE };
		for (int i = 0; i < types.length; i++) {
			// Both the state and the connected flag follow the argument: true gives two connected
			// networks, false two disconnected ones; the subtype is 0 and both are available.
			NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, types[i], 0, true, connected);
			// mTypeName is NetworkInfo's private field behind getTypeName, so it is set by
			// reflection.
			ReflectionHelpers.setField(network, "mTypeName", names[i]);
			shadowOf(cm).setNetworkInfo(types[i], network);
		}
	}

	/**
	 * With both networks up, sharing gets as far as the installed-app check and shows that toast.
	 * With both down it shows the offline toast instead, so the network state decides which
	 * message appears.
	 */
	@Test
	public void shareSaysWhyItCannotShare() {
		Promodetails details = details();
		networks(details, true);
		details.findViewById(R.id.imageshare).performClick();
		assertEquals("You don't have Facebook application installed!", ShadowToast.getTextOfLatestToast());

		networks(details, false);
		details.findViewById(R.id.imageshare).performClick();
		assertEquals("Oops! No active Internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapButtonShowsTheStoreMarker() {
		// The locator button opens Wowmap; the marker's position and title come from promotion 4's
		// store and deal.
		Intent intent = click(details(), R.id.imagelocator);
		assertEquals(Wowmap.class.getName(), intent.getComponent().getClassName());
		Wowmap map = start(Wowmap.class, intent);
		// Exactly one marker is expected, so the map shows this store alone.
		assertEquals(1, map.map.getMarkers().size());
		Marker marker = map.map.getMarkers().get(0);
		// The 1e-9 tolerance makes the coordinate check effectively exact for the parsed doubles.
		assertEquals(1.299, marker.getPosition().latitude, 1e-9);
		assertEquals(103.8455, marker.getPosition().longitude, 1e-9);
		assertEquals("Green Leaf Grocer - Organic Fruit Box", marker.getTitle());
	}

	/** Review has its own call button (it dials its phone field, set from the SP extra) and map button. */
	@Test
	public void reviewScreenCallsAndMapsTheSameStore() {
		// Review loads its list in the background, so the test waits for the adapter before it
		// clicks the buttons.
		Review review = start(Review.class, click(details(), R.id.imagereview));
		waitFor(() -> review.getListAdapter() != null);
		Marker marker = start(Wowmap.class, click(review, R.id.imagelocator)).map.getMarkers().get(0);
		assertEquals("Green Leaf Grocer - Organic Fruit Box", marker.getTitle());
		assertEquals(1.299, marker.getPosition().latitude, 1e-9);

		assertEquals("tel:+65 6123 4503", click(review, R.id.imagecalling).getDataString());
		click(review, R.id.imagecalling);
		// As on the details screen, a repeated call tap keeps a single listener.
		assertEquals(1, callListeners(review));
		callEnds(review);
		assertTrue(review.isFinishing());
		// Here the end of the call restarts Review, not Promodetails.
		assertEquals(Review.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
		laterIdleStartsNothing(review);
	}
}
