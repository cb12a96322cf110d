/*
 * Posts a review with the user's email, comment text and promotion id, tagged review, through
 * JSONParser. It returns the parsed answer, or null when the request or the parsing fails.
 */
package com.solrelix.wow.review;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts a user's review of a promotion.
 */
public class UserFunctions {
	private JSONParser jsonParser;
	private static String reviewURL = "http://www.dealsapp.example/wow/android/review.php";
	private static String review_tag = "review";

	public UserFunctions() {
		jsonParser = new JSONParser();
	}

	public JSONObject reviewUser(String email, String comment, String promoid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", review_tag));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("comment", comment));
		// The promotion id is sent as promo_id, the same parameter name getJSONFromUrl2 uses to
		// fetch reviews.
		params.add(new BasicNameValuePair("promo_id", promoid));
		return jsonParser.getJSONFromUrl(reviewURL, params);
	}
}
