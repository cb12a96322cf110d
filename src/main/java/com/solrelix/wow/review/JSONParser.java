package com.solrelix.wow.review;

import android.util.Log;

import com.solrelix.wow.JSONValidPromoParser;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form parameters and reads the server's JSON answer; fetches a promotion's review list.
 */
public class JSONParser {

	/**
	 * POSTs params as a UTF-8 form and reads the answer as UTF-8; any failure is logged and
	 * returns null.
	 */
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		JSONObject jObj = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any status is parsed; a body that isn't JSON yields null.
			jObj = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return jObj;
	}

	/**
	 * The base URL ends in '?', so the promotion id follows as its query.
	 */
	public JSONObject getJSONFromUrl2(String url, String promoid) {
		// For base "list.php?" and promoid "7" the request goes to "list.php?promo_id=7".
		return new JSONValidPromoParser().getJSONFromUrl(url + "promo_id=" + promoid);
	}
}
