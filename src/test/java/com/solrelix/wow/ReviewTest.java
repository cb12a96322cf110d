/*
 * Tests the review screen reached from user 1's promotion details. reviewButton goes through
 * MainActivity, Promodetails and the review button to get the intent, and open starts Review and
 * waits for its list to load. shown reads each row's three text views, and kept reads the app's
 * local review table through DatabaseHandler, so a post is checked both in the displayed list and
 * in the database.
 */
package com.solrelix.wow;

import static com.solrelix.wow.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solrelix.wow.review.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A promotion's reviews, listed and posted (posts go to promotion 5 only). */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	/** Alice opens the promotion's details from her list, then its review button: the intent it starts. */
	private static Intent reviewButton(String promoId) {
		logIn("1", "alice@example.com", "Alice Tan");
		MainActivity main = start(MainActivity.class);
		row(main, promoId).findViewById(R.id.storeBox).performClick();
		// The details screen is started with the intent MainActivity queued, so the review button
		// sees the same extras it would in the app.
		Promodetails details = start(Promodetails.class, shadowOf(main).getNextStartedActivity());
		details.findViewById(R.id.imagereview).performClick();
		return shadowOf(details).getNextStartedActivity();
	}

	private static Review open(Intent intent) {
		Review review = start(Review.class, intent);
		waitFor(() -> review.getListAdapter() != null);
		return review;
	}

	/** Each row's user, date and comment as shown. */
	private static List<String> shown(Review review) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = review.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built fresh, with no convertView.
			View row = adapter.getView(i, null, review.getListView());
			String s = "";
			for (int id : new int[] { R.id.tvstorename, R.id.tvddmmyyyy, R.id.tvcomment }) {
				// A bar follows each field, so a row reads user|date|comment| with a final
				// trailing bar.
				s += ((TextView) row.findViewById(id)).getText() + "|";
			}
			rows.add(s);
		}
		return rows;
	}

	/** The rows of the app's own review table, as email|comment|promoid. */
	private static List<String> kept() {
		List<String> rows = new ArrayList<>();
		// try-with-resources closes the cursor; the query selects every row with no filter or
		// ordering.
		try (Cursor c = new DatabaseHandler(app()).getReadableDatabase().query("review",
				new String[] { "email", "comment", "promoid" }, null, null, null, null, null)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
			}
		}
		return rows;
	}

	@Test
	public void reviewButtonListsThePromotionsReviewsNewestFirst() {
		Intent intent = reviewButton("1");
		assertEquals(Review.class.getName(), intent.getComponent().getClassName());
		// The promotion id travels in the PID extra.
		assertEquals("1", intent.getStringExtra("PID"));
		Review review = open(intent);
		assertEquals("Kopi Corner", review.<TextView>findViewById(R.id.tvstorename1).getText().toString());
		// Promotion 1 has two reviews, expected newest first.
		assertEquals(List.of("Carol Ng|2024-05-10|Busy at lunch but worth it|",
				"Bob Lim|2024-05-02|Great toast, friendly staff|"), shown(review));
	}

	@Test
	public void sendPostsTheReviewKeepsItAndTheListShowsIt() {
		Review review = open(reviewButton("5"));
		// System.nanoTime makes the comment unique, so the restarted list's first row can be
		// matched to this post.
		String comment = "Clear sound " + System.nanoTime();
		review.<EditText>findViewById(R.id.et_review).setText(comment);
		review.findViewById(R.id.btn_send).performClick();
		assertEquals("Your Review has been posted successfully", ShadowToast.getTextOfLatestToast());
		// The local table must hold exactly this one row, with the user's email and promotion 5.
		assertEquals(List.of("alice@example.com|" + comment + "|5"), kept());

		// Sending finishes the review screen and starts it again; the new intent is opened to find
		// the post at the top.
		assertTrue(review.isFinishing());
		Review restarted = open(shadowOf(review).getNextStartedActivity());
		assertTrue(shown(restarted).toString(), shown(restarted).get(0).startsWith("Alice Tan|")
				&& shown(restarted).get(0).endsWith("|" + comment + "|"));
	}

	@Test
	public void emptyReviewIsRefusedAndNotKept() {
		Review review = open(reviewButton("5"));
		// Sending with the field left empty shows the error toast and writes nothing to the local
		// table.
		review.findViewById(R.id.btn_send).performClick();
		assertEquals("Oops ! Error submitting review!", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), kept());
	}
}
