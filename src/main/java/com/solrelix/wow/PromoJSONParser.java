/*
 * Turns a promotions response into one HashMap per promotion, keyed by the names that other
 * screens read. parse pulls out the promotions array and falls back to an empty one. The array
 * overload of getPromo then calls the object overload for each entry. An entry lacking any
 * required key makes the object overload throw JSONException; the loop logs it and moves on, so
 * that promotion is left out.
 */
package com.solrelix.wow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoJSONParser {

	// Receives a JSONObject and returns a list
	public List<HashMap<String, Object>> parse(JSONObject jObject) {

		JSONArray jPromos = null;
		try {
			// Retrieves all the elements in the 'promotions' array
			jPromos = jObject.getJSONArray("promotions");
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing promotions key therefore yields an empty list rather than an exception.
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
		for (int i = 0; i < promoCount; i++) {
			try {
				// Call getPromo with promotion JSON object to parse the
				// promotion
				promo = getPromo((JSONObject) jPromos.get(i));
				// Only fully parsed entries are added, so indices shift. For example, in an array
				// of five where the third lacks dealname, the list holds four maps and the fourth
				// entry lands at index 2.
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
		// Stays empty when winner is absent, because its read below is optional.
		String is_won="";
		String luckyofrchk;
		String moreofrchk;
		try {

			String share="";
			String storeName = jPromo.getString("storename");
			String locationName = jPromo.getString("locationname");
			String dealName = jPromo.getString("dealname");
			luckyofrchk= jPromo.getString("islucky");
			moreofrchk = jPromo.getString("more0ff");
			String discountPercent = jPromo.getString("discountpercent");
			String offNow = jPromo.getString("discounttext");
			String mainDiscount = jPromo.getString("maindiscount");
			String newDiscount = jPromo.getString("newdiscount");
			String thumbnail = jPromo.getString("thumbnail");
			String thumbnail2 = jPromo.getString("thumbnail2");
			String thumbnail4="";
			String description=(jPromo.getString("shortdesc"));
			String addressone=(jPromo.getString("address1"));
			String addresstwo=(jPromo.getString("address2"));
			String contactno=(jPromo.getString("contno"));
			String flyer;
			// The flyer is either an object with HTML content or a plain string
			try{
				// flyer may be an object, in which case its html_content is used. Any failure
				// here, including flyer being a plain string, falls back to reading flyer as a
				// string. If that read also fails, the entry is dropped.
				JSONObject flyerObject = jPromo.getJSONObject("flyer");
				flyer = flyerObject.getString("html_content");
			}catch(Exception ex){
				flyer=(jPromo.getString("flyer"));
			}
			
			String rvwuser=(jPromo.getString("usernames"));
			String rvwdate=(jPromo.getString("reviewdate"));
			String rvwcomm=(jPromo.getString("reviewcomm"));
			String promosid=(jPromo.getString("promo_id"));
			String distance = (jPromo.getString("distance"));
			// award_id and winner are optional: a missing key leaves the empty string.
			String awardid = ""; 
			try{awardid = jPromo.getString("award_id");}catch(Exception ex){}		
			
			
			try{is_won = jPromo.getString("winner");}catch(Exception ex){}
			
			
			
			String userId = jPromo.getString("user_id");
			
			String is_scratched="";
			// is_scratched is tried as a string, then as a boolean turned into true or false text.
			// If both reads fail, it stays empty.
			try{	
				is_scratched=jPromo.getString("is_scratched");
				}
				catch(Exception ex){
					try{
						
						is_scratched = Boolean.toString(jPromo.getBoolean("is_scratched"));
						
					}catch(Exception ex1){}
				}
			
			
			String longitude = jPromo.getString("longitude");
			String latitude = jPromo.getString("latitude");
			// share, thumbnail4 and bgcolor are not read from the JSON: two empty strings and the
			// text false.
			promo.put("share", share);
			promo.put("store", storeName);
			promo.put("location", locationName);
			promo.put("deal", dealName);
			promo.put("luckyofrchk",luckyofrchk);
			promo.put("moreofrchk",moreofrchk);
			promo.put("discount", discountPercent);
			promo.put("offnow", offNow);
			promo.put("maindisc", mainDiscount);
			promo.put("newDisc", newDiscount);
			promo.put("thumbnail", thumbnail);
			promo.put("thumbnail2", thumbnail2);
			promo.put("thumbnail4", thumbnail4);
			promo.put("descpt", description);
			promo.put("add1", addressone);
			promo.put("add2", addresstwo);
			promo.put("contct", contactno);
			promo.put("flyerimage", flyer);
			promo.put("rvwuser", rvwuser);
			promo.put("rvwdate", rvwdate);
			promo.put("rvwcomm", rvwcomm);
			promo.put("promosid", promosid);
			promo.put("dis", distance);
			promo.put("latitude", latitude);
			promo.put("longitude", longitude);
			promo.put("awardId", awardid);
			promo.put("userId", userId);
			promo.put("bgcolor", "false");
			promo.put("is_scratched", is_scratched);
			promo.put("winner",is_won);
			
		} catch (JSONException e) {
			// Rethrown so the array loop skips this entry instead of adding a partly filled map.
			throw e;
		}

		return promo;
	}
}
