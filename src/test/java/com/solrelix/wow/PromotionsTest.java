/*
 * Tests MainActivity's promotions list against the server's sample data. Each test logs a sample
 * user in near the stores, waits for the list, and checks its order, its row views, session
 * updates or the result of a luck try. loaded waits until the adapter is a MyWowAdapter, and
 * promoIds and item read rows by their promosid key. confirm finishes a luck try and waits for the
 * reload by checking that the adapter object has changed. The two parser checks call the JSON
 * parsers directly.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Promotions near me, pull to refresh, try your luck. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

	@Test
	public void nearTheStoresTheListHoldsTheServersPromotionsNearestFirst() {
		logIn("2", "bob@example.com", "Bob Lim");
		MainActivity main = loaded(start(MainActivity.class));
		// The expected order puts the nearest promotion to the logged-in point first and includes
		// all eight sample promotions.
		assertEquals(Arrays.asList("4", "1", "2", "5", "8", "3", "6", "7"), promoIds(main.mListView.getAdapter()));
	}

	@Test
	public void aRecycledRowShowsTheTryButtonAgain() {
		logIn("2", "bob@example.com", "Bob Lim");
		MainActivity main = loaded(start(MainActivity.class));
		ListAdapter adapter = main.mListView.getAdapter();
		// Promotion 4's row hides its try button. Reusing that view as convertView for promotion 5
		// must show the button again and clear the background, so a recycled row carries no
		// leftover state.
		View noTry = row(main, "4");
		assertEquals(View.GONE, noTry.findViewById(R.id.btnMore).getVisibility());
		View reused = adapter.getView(promoIds(adapter).indexOf("5"), noTry, main.mListView);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.btnMore).getVisibility());
		assertNull(reused.getBackground());
	}

	@Test
	public void anEmailWithAPlusStillFindsTheUsersEarlierTry() {
		// The plus sign in the email must reach the server intact for user 5's earlier try on
		// promotion 6 to be found.
		logIn("5", "erin+deals@example.com", "Erin Goh");
		MainActivity main = loaded(start(MainActivity.class));
		assertEquals("true", item(main.mListView.getAdapter(), "6").get("is_scratched"));
	}

	@Test
	public void anAnswerWithoutPromotionsGivesNoneAndAnIncompletePromotionIsLeftOut() throws Exception {
		// An answer with no promotions key gives an empty list.
		assertEquals(0, new PromoJSONParser().parse(new JSONObject("{}")).size());
		JSONObject answer = new JSONValidPromoParser().getJSONFromUrl(
				"http://www.promo-server.example/wow/android/promolist.php?emails=bob@example.com&latitudes=1.3&longitudes=103.85");
		// Removing address2 from the first promotion makes it incomplete, so the parser returns
		// seven of the eight promotions.
		answer.getJSONArray("promotions").getJSONObject(0).remove("address2");
		assertEquals(7, new PromoJSONParser().parse(answer).size());
	}

	@Test
	public void farAwayOrOfflineTheUserIsTold() {
		logIn("2", "bob@example.com", "Bob Lim");
		// After logIn, a far-off location is written to the session, so the list sees a user far
		// from the stores even though the device is near them.
		new SessionManager(app()).createLoginSession("2", "bob@example.com", "Bob Lim", "51.5", "-0.12");
		start(MainActivity.class);
		assertTrue(alertMessage().startsWith("Oops! Your location"));

		logIn("2", "bob@example.com", "Bob Lim");
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, MainActivity shows the unreachable alert instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		start(MainActivity.class);
		assertTrue(alertMessage().startsWith("We are not able to reach WoW!"));
	}

	@Test
	public void swipeReadsTheLocationAgainSavesItAndReloads() {
		logIn("2", "bob@example.com", "Bob Lim");
		MainActivity main = loaded(start(MainActivity.class));
		ListAdapter before = main.mListView.getAdapter();
		// The device is moved before the refresh so the reload reads the new location.
		locate(1.305, 103.855);
		main.onRefresh();
		// Advances the main looper's clock by 2.6 seconds so delayed work posted by the refresh
		// runs; the reload then finishes in the background.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		waitFor(() -> main.mListView.getAdapter() != before);
		// The refreshed location is saved in the session as strings.
		assertEquals("1.305", new SessionManager(app()).getUserDetails().get("latitude"));
		assertEquals("103.855", new SessionManager(app()).getUserDetails().get("longitude"));
		assertEquals(8, main.mListView.getAdapter().getCount());
	}

	@Test
	public void luckyTryIsCongratulatedRecordedAndShownAsAWin() {
		// For user 3's sample data, promotion 1 is a winning try and promotion 7 a losing one.
		MainActivity main = tryLuck("1");
		assertEquals("CONGRATS!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textheadlucky1)).getText().toString());
		HashMap<?, ?> item = confirm(main, "1");
		assertEquals("true", item.get("winner"));
		View row = row(main, "1");
		// A win turns the discount and the new price red and hides the try button.
		assertEquals(Color.RED, row.<TextView>findViewById(R.id.tvdisc_percentage).getCurrentTextColor());
		assertEquals(Color.RED, row.<TextView>findViewById(R.id.tvdisc_newmrp).getCurrentTextColor());
		assertEquals(View.GONE, row.findViewById(R.id.btnMore).getVisibility());
	}

	@Test
	public void unluckyTryKeepsTheDiscountRecordedAndHidesTheButton() {
		MainActivity main = tryLuck("7");
		// The losing dialog repeats the promotion's unchanged discount.
		assertEquals("Your discount is still 50%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.texthead1)).getText().toString());
		HashMap<?, ?> item = confirm(main, "7");
		assertEquals("true", item.get("is_scratched"));
		assertEquals("false", item.get("winner"));
		assertEquals(View.GONE, row(main, "7").findViewById(R.id.btnMore).getVisibility());
	}

	/** carol's list, loaded, with the promotion's try button clicked. */
	private static MainActivity tryLuck(String promoId) {
		logIn("3", "carol@example.com", "Carol Ng");
		MainActivity main = loaded(start(MainActivity.class));
		View more = row(main, promoId).findViewById(R.id.btnMore);
		// The try button must be visible before the click, and performClick returns true only if a
		// click listener ran.
		assertEquals(View.VISIBLE, more.getVisibility());
		assertTrue(more.performClick());
		return main;
	}

	/** Clicks OK on the try's dialog and waits for the reloaded list; returns the promotion's item. */
	private static HashMap<?, ?> confirm(MainActivity main, String promoId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListAdapter before = main.mListView.getAdapter();
		// OK closes the dialog at once; the list reload follows in the background.
		assertTrue(dialog.findViewById(R.id.dialogButtonOK).performClick());
		assertFalse(dialog.isShowing());
		waitFor(() -> main.mListView.getAdapter() != before);
		return item(main.mListView.getAdapter(), promoId);
	}

	private static MainActivity loaded(MainActivity main) {
		// Both checks are needed so the list is never read before the activity has set it and its
		// adapter.
		waitFor(() -> main.mListView != null && main.mListView.getAdapter() != null);
		assertTrue(main.mListView.getAdapter() instanceof MyWowAdapter);
		return main;
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static List<Object> promoIds(ListAdapter adapter) {
		List<Object> ids = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A row without a promosid key adds null to the list.
			ids.add(((HashMap<?, ?>) adapter.getItem(i)).get("promosid"));
		}
		return ids;
	}

	private static HashMap<?, ?> item(ListAdapter adapter, String promoId) {
		// An unknown id gives index -1, which is then passed to getItem.
		return (HashMap<?, ?>) adapter.getItem(promoIds(adapter).indexOf(promoId));
	}
}
