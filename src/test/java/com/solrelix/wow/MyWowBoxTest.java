/*
 * Tests the list of won promotions. For a user with a win, the list loads in the background, the
 * row for promotion 2 is found and clicked, and the resulting intent is opened in Promodetails. A
 * user with no wins gets an alert whose OK button leads back to MainActivity. The last test passes
 * an empty JSON object straight to the lucky-list parser.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My WoW box: the promotions the user won. */
@RunWith(RobolectricTestRunner.class)
public class MyWowBoxTest {

	/**
	 * Returns false while any row's thumbnail is not yet a String, which keeps the caller's wait
	 * going; an empty adapter counts as ready.
	 */
	private static boolean thumbnailsIn(ListAdapter rows) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (!(((Map<?, ?>) rows.getItem(i)).get("thumbnail") instanceof String)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void listsAlicesWinWithItsThumbnailAndTheRowOpensItsDetails() {
		logIn("1", "alice@example.com", "Alice Tan");
		Mywowbox box = start(Mywowbox.class);
		ListView list = box.findViewById(R.id.lvmain);
		waitFor(() -> list.getAdapter() != null && thumbnailsIn(list.getAdapter()));
		ListAdapter rows = list.getAdapter();
		int row = 0; // alice won promotion 2 (a lucky try in PromotionsTest may add promotion 1)
		// The loop stops only at the row whose promoid is 2. This list uses the key promoid, while
		// MainActivity's rows use promosid.
		while (!"2".equals(((Map<?, ?>) rows.getItem(row)).get("promoid"))) {
			row++;
		}
		Map<?, ?> won = (Map<?, ?>) rows.getItem(row);
		assertEquals("Kopi Corner", won.get("store"));
		assertEquals("Iced Latte Pair", won.get("deal"));
		// The thumbnail value is a file path, and a non-empty file shows the image was written to
		// storage.
		assertTrue(new File((String) won.get("thumbnail")).length() > 0);

		// performItemClick needs a row view, so one is built from the adapter for the same
		// position and item id.
		list.performItemClick(rows.getView(row, null, list), row, rows.getItemId(row));
		Intent intent = shadowOf(box).getNextStartedActivity();
		assertEquals(Promodetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("Kopi Corner", intent.getStringExtra("STORE"));
		assertEquals("Iced Latte Pair", intent.getStringExtra("STOREDEALNAME"));
		assertEquals("+65 6123 4501", intent.getStringExtra("PHONE"));
		assertEquals("2", intent.getStringExtra("PRMID"));
		String flyer = "<img src=\"http://www.promo-server.example/wow/android/images/flyer1.png\"/><p>Afternoon deal</p>";
		assertEquals(flyer, intent.getStringExtra("FLYERURL"));
		WebView web = start(Promodetails.class, intent).findViewById(R.id.web_view);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(flyer));
	}

	@Test
	public void noWinsSaysSoAndOkGoesHome() {
		logIn("4", "dave@example.com", "Dave Koh");
		Mywowbox box = start(Mywowbox.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("It seems you haven't been lucky yet"));
		// The positive button's handler runs, then the main looper is drained before the started
		// screen is read.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), nextScreen(box));
	}

	@Test
	public void anAnswerWithoutPromotionsListsNone() throws Exception {
		// An object with no promotions key parses to an empty list rather than failing.
		assertEquals(0, new PromoJSONParserLucky().parse(new JSONObject("{}")).size());
	}
}
