package com.solrelix.wow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same shape as PromoJSONParser but for the lucky-promotion response. It uses different keys and
 * has no optional fields.
 */
public class PromoJSONParserLucky {

	// Receives a JSONObject and returns a list
	public List<HashMap<String, Object>> parse(JSONObject jObject) {

		JSONArray jPromos = null;
		try {
			// Retrieves all the elements in the 'promotions' array
			jPromos = jObject.getJSONArray("promotions");
		} catch (JSONException e) {
			e.printStackTrace();
			jPromos = new JSONArray();
		}
		// Invoking getPromo with the array of json object
		// where each json object represent a promotion
		return getPromo(jPromos);
	}

	private List<HashMap<String, Object>> getPromo(JSONArray jPromos) {

		int promoCount = jPromos.length();
		List<HashMap<String, Object>> promoList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> promo = null;
		// Any promotion missing one of the keys read below is dropped from the list.
		for (int i = 0; i < promoCount; i++) {
			try {
				// Call getPromo with promotion JSON object to parse the
				// promotion
				promo = getPromo((JSONObject) jPromos.get(i));
				promoList.add(promo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return promoList;
	}

	// Parsing the promotion JSON object
	private HashMap<String, Object> getPromo(JSONObject jPromo) throws JSONException {

		HashMap<String, Object> promo = new HashMap<String, Object>();

		try {

			// Retrieving each json object from the array and extracting values
			// from each json object
			String thumbnail = jPromo.getString("thumbnail");
			String distance = jPromo.getString("distance");
			String storeName = jPromo.getString("storename");
			String dealName = jPromo.getString("deal_title");
			String discountPercent = jPromo.getString("discountpercent");
			String mainDiscount = jPromo.getString("maindiscount");
			// The original_price value is stored under "newDisc".
			String newDiscount = jPromo.getString("original_price");
			String bigflyer =(jPromo.getString("flyer"));
			String lat = (jPromo.getString("latitude"));
			String longi = (jPromo.getString("longitude"));
			String phone = (jPromo.getString("contno"));
			String description = (jPromo.getString("shortdesc"));
			String locationName = (jPromo.getString("locationname"));
			String sharethumb =(jPromo.getString("thumbnail"));
			String promoid=(jPromo.getString("promo_id"));
			String addressone=(jPromo.getString("address1"));
			String addresstwo=(jPromo.getString("address2"));
			promo.put("store", storeName);
			promo.put("deal", dealName);
			promo.put("discount", discountPercent);
			promo.put("maindisc", mainDiscount);
			promo.put("newDisc", newDiscount);
			// A placeholder drawable id until ImageLoaderTask replaces it with the cached file
			// path. The image URL is kept in thumbnail_path.
			promo.put("thumbnail", R.drawable.blank);
			promo.put("thumbnail_path", thumbnail);
			promo.put("dis", distance);
			promo.put("bigflyer_path", bigflyer);
			promo.put("lat",lat);
			promo.put("longi",longi);
			promo.put("phoneno",phone);
			promo.put("description",description);
			promo.put("location_name",locationName);
			// The share image uses the same thumbnail URL.
			promo.put("sharepic_path",sharethumb);
			promo.put("promoid",promoid);
			promo.put("add1", addressone);
			promo.put("add2", addresstwo);
			
		} catch (JSONException e) {
			throw e;
		}

		return promo;
	}
}
