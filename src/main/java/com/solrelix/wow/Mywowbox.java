/*
 * Shows the signed-in user's lucky promotions in a list, or, when none has been won, a dialog that
 * leads back to MainActivity. onCreate reads the session's uid, latitude and longitude, builds the
 * request URL and fetches it synchronously, only to read the first promotion's storename. If the
 * list goes ahead, DownloadTask fetches the same URL again off the UI thread and
 * ListViewLoaderTask turns the result into a SimpleAdapter through PromoJSONParserLucky. One
 * ImageLoaderTask per row then caches that row's thumbnail and puts the file path into the row
 * map. Tapping a row copies its bound text views into extras for Promodetails.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrelix.wow.library.UserFunctions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mywowbox extends Activity {
	
	AlertDialogManager alert = new AlertDialogManager();
	UserFunctions userFunctions;
	
	
    /**
     * Holds the activity itself, because the lucky dialog below is built with an
     * AlertDialog.Builder, and a dialog needs an activity context rather than the application
     * context.
     */
    final Context context = this;
    /**
     * The four session fields are filled from the SessionManager map only when isUserLoggedIn is
     * true. Otherwise they stay null and are concatenated into the request URL as the text null.
     */
    public String sessionemail;
	public String sessionuid;
	public String sessionlat;
	public String sessionlong;
	Button btnMenu,btnHome,btnback;
	SessionManager sessionwow;
	ImageView btn_menu_disp,iv_home_disp;
	/**
	 * Store name of the first promotion in the first response. The string "null" selects the
	 * dialog branch; a Java null, left when the array is missing or empty, selects the list
	 * branch.
	 */
	public String storename;
	JSONArray promo = null;
	ListView mListView;
	// Promotion JSON
	private static final String TAG_PROMOTIONS = "promotions";
	private static final String TAG_STORENAME = "storename";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mywowbox);
	
		 userFunctions = new UserFunctions();
		// Session values are read only for a logged-in user, and checkLogin runs before
		// getUserDetails.
		if(userFunctions.isUserLoggedIn(getApplicationContext())){
			
			sessionwow = new SessionManager(getApplicationContext());
			sessionwow.checkLogin();
			HashMap<String, String> user = sessionwow.getUserDetails();
			 sessionemail = user.get("email");
			 sessionlat=user.get("latitude");
			 sessionlong=user.get("longitude");
			  sessionuid = user.get("uid");
			  
			  // StrictMode.ThreadPolicy exists only from API 9, hence the guard. permitAll lifts
			  // StrictMode's thread checks for the UI thread, where onCreate and the
			  // getJSONFromUrl call below run.
			  if (Build.VERSION.SDK_INT >= 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
			
			
		}
		
		
		
		JSONValidPromoParser jParser = new JSONValidPromoParser();
	
		// For example, uid 42, latitude 12.9 and longitude 77.5 append
		// user_id=42&latitudes=12.9&longitudes=77.5. The same string is reused by DownloadTask.
		String myurl="http://deals.example/wow/android/luckyuser.php?user_id="+sessionuid+"&latitudes="+sessionlat+"&longitudes="+sessionlong; 
		 Log.d("Lucly List", myurl);
		// Getting JSON from URL
		JSONObject json = jParser.getJSONFromUrl(myurl);
		
		
		// Only the first promotion is inspected here. A missing promotions key or an empty array
		// throws JSONException, which is only logged, and storename stays null.
		try {
			// Locate the array name in JSON
			promo = json.getJSONArray(TAG_PROMOTIONS);
			JSONObject c = promo.getJSONObject(0);

			 storename = c.getString(TAG_STORENAME);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The constant comes first, so a storename left null by the catch above takes the list
		// branch instead of throwing.
		if("null".equals(storename))
		{
			AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
			alertDialog.setTitle("Message");
			// Not cancelable, so OK is the only way out. It starts MainActivity, and this code
			// does not finish the current activity.
			alertDialog.setCancelable(false);
			alertDialog.setMessage("It seems you haven't been lucky yet. Try your Luck on other deals, WoW might suprise you!");
			
			alertDialog.setIcon(R.drawable.logoalert);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					Intent i = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(i);
				}
			});
			alertDialog.show();
		}
		else{
			// DownloadTask must be created here on the UI thread, because its constructor shows
			// the progress dialog.
			DownloadTask downloadTask = new DownloadTask();
			downloadTask.execute(myurl);

			// The click listener is attached before the list has an adapter; the adapter arrives
			// later in ListViewLoaderTask.onPostExecute.
			mListView = (ListView) findViewById(R.id.lvmain);

			// Listening to list item click
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
					
						public void onItemClick(
								AdapterView<?> parent, View view, int position,
								long id) {

							// Reading the values shown in the clicked row
							TextView tvstorename = (TextView)view.findViewById(R.id.tvstorename);
							 TextView tvlocationname = (TextView)view.findViewById(R.id.locationname);
							 TextView tvdealname = (TextView)view.findViewById(R.id.tvdealname);
							TextView tvdisc_percentage = (TextView)view.findViewById(R.id.tvdisc_percentage);
							TextView tvdisc_oldmrp = (TextView)view.findViewById(R.id.tvdisc_oldmrp);
							TextView tvdisc_newmrp = (TextView)view.findViewById(R.id.tvdisc_newmrp);
							TextView tvshortdescs = (TextView)view.findViewById(R.id.shortdescs);
							Log.d(null,tvshortdescs.getText().toString());
							TextView tvaddress1 = (TextView)view.findViewById(R.id.address1);
							TextView tvaddress2 = (TextView)view.findViewById(R.id.address2);
							TextView tvcontno = (TextView)view.findViewById(R.id.contno);
							TextView tvflyer = (TextView)view.findViewById(R.id.flyer);
							
							TextView tvpromoids = (TextView)view.findViewById(R.id.promoids);
							TextView tvdistance = (TextView)view.findViewById(R.id.tvdistance);
							
							TextView tvlatitude = (TextView)view.findViewById(R.id.latitude);
							TextView tvlongitude = (TextView)view.findViewById(R.id.longitude);
							TextView tvshareimage = (TextView)view.findViewById(R.id.shareimage);
							
							
							
							// Extras are read back from the row's TextViews, so they carry
							// whatever SimpleAdapter bound. For example, DEALOLDMRP comes from
							// tvdisc_oldmrp, which holds the maindisc value, and PRMID comes from
							// promoids, which holds promoid.
							Intent i = new Intent(getApplicationContext(),
									Promodetails.class);

				
									
							// sending data to new activity
							i.putExtra("STORE",tvstorename.getText().toString() );
							i.putExtra("LOCATION",tvlocationname.getText().toString() );
							i.putExtra("STOREDEALNAME",tvdealname.getText().toString() );
							i.putExtra("STOREDISCPERCENT",tvdisc_percentage.getText().toString() );
							i.putExtra("DEALOLDMRP",tvdisc_oldmrp.getText().toString() );
							i.putExtra("DEALNEWMRP",tvdisc_newmrp.getText().toString() );
							i.putExtra("SHOPDESC",tvshortdescs.getText().toString() );
							i.putExtra("ADDRESS1",tvaddress1.getText().toString() );
							i.putExtra("ADDRESS2",tvaddress2.getText().toString() );
							i.putExtra("PHONE",tvcontno.getText().toString() );
							i.putExtra("FLYERURL",tvflyer.getText().toString() );
							
							i.putExtra("PRMID",tvpromoids.getText().toString());
							i.putExtra("DISTANCE",tvdistance.getText().toString());
							i.putExtra("LAT",tvlatitude.getText().toString());
							i.putExtra("LONG",tvlongitude.getText().toString());
							i.putExtra("SHARE",tvshareimage.getText().toString());
							
							// makeCustomAnimation supplies the enter and exit animations; the same
							// pair is used for the Settings and home buttons below.
							Bundle bndlanimation = ActivityOptions
									.makeCustomAnimation(
											getApplicationContext(),
											R.drawable.animation, R.drawable.animation2)
									.toBundle();
							startActivity(i, bndlanimation);
						}
					});
		}
		
		btnMenu = (Button)findViewById(R.id.btn_menu);
		btn_menu_disp=(ImageView)findViewById(R.id.btn_menu_disp);
		 // Swaps the menu icon's background on press and on release. Returning false leaves the
		 // event unconsumed, so the click listener below still fires.
		 btnMenu.setOnTouchListener(new View.OnTouchListener(){
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        if(event.getAction() == MotionEvent.ACTION_DOWN){
			        	 btn_menu_disp.setBackgroundResource(R.drawable.setting_hover); 
			        }
			        if(event.getAction()== MotionEvent.ACTION_UP){
			        	btn_menu_disp.setBackgroundResource(R.drawable.settingicon); 
			        }
			        return false;
			    }
			});
		 btnMenu.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(Mywowbox.this,Settings.class);
							
							Bundle bndlanimation =  ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
							startActivity(i,bndlanimation);
						}
					});
		 
		 btnHome = (Button)findViewById(R.id.btn_home);
			iv_home_disp=(ImageView)findViewById(R.id.iv_home_disp);
			 // Same press feedback for the home icon; returning false again lets the click
			 // through.
			 btnHome.setOnTouchListener(new View.OnTouchListener(){
				    @Override
				    public boolean onTouch(View v, MotionEvent event) {
				        if(event.getAction() == MotionEvent.ACTION_DOWN){
				        	 iv_home_disp.setBackgroundResource(R.drawable.home_hover); 
				        }
				        if(event.getAction()== MotionEvent.ACTION_UP){
				        	iv_home_disp.setBackgroundResource(R.drawable.homeicon); 
				        }
				        return false;
				    }
				});
			 btnHome.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent j = new Intent(getApplicationContext(),MainActivity.class);
								
								Bundle bndlanimation =  ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
								startActivity(j,bndlanimation);
							}
						});
	}
	
	/**
	 * Reads the whole response body into one string. readLine drops line breaks, so lines are
	 * joined with nothing between them. Any failure while connecting or reading is only logged and
	 * yields the empty string, so only closing the stream can throw IOException to the caller.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		try {
			URL url = new URL(strUrl);

			// Creating an http connection to communicate with url
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			// Connecting to url
			urlConnection.connect();
			// Reading data from url
			iStream = urlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();
			br.close();

		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			// Runs on both paths, so the stream is closed even when reading failed part way.
			if (iStream != null) {
				iStream.close();
			}
		}
		return data;
	}
	
	/**
	 * First stage of the list pipeline: downloads the response text, then hands it to
	 * ListViewLoaderTask.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		String data = null;
		
		/**
		 * Built with Mywowbox.this because a ProgressDialog needs an activity context.
		 */
		private ProgressDialog dialog = new ProgressDialog(Mywowbox.this);


        DownloadTask() {
            dialog.setMessage("Please wait...");
            dialog.show();
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
        }
		// Downloading data in non-ui thread
		@Override
		protected String doInBackground(String... url) {
			try {
				// If downloadUrl throws, data stays null and null is handed on to the loader.
				data = downloadUrl(url[0]);

			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		// Executes in UI thread, after the execution of
		// doInBackground()
		@Override
		protected void onPostExecute(String result) {
			// A new task object is needed because an AsyncTask instance runs only once. The dialog
			// is dismissed as soon as parsing is queued, before the list is filled.
			ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();

			// Start building the list from the downloaded JSON
			listViewLoaderTask.execute(result);
			dialog.dismiss();
		}
	}

	/**
	 * Second stage: parses the JSON off the UI thread into row maps and wraps them in a
	 * SimpleAdapter that uses layout demo3.
	 */
	private class ListViewLoaderTask extends
			AsyncTask<String, Void, SimpleAdapter> {

		JSONObject jObject;

		// Doing the parsing of JSON data in a non-ui thread
		@Override
		protected SimpleAdapter doInBackground(String... strJson) {
			try {
				jObject = new JSONObject(strJson[0]);
				PromoJSONParserLucky promoJsonParser = new PromoJSONParserLucky();

				// Start parsing JSON data
				promoJsonParser.parse(jObject);
			} catch (Exception e) {
				Log.d("JSON Exception1", e.toString());
			}

			// Instantiating json parser class
			PromoJSONParserLucky promoJsonParser = new PromoJSONParserLucky();

			// A list object to store the parsed promotions list
			List<HashMap<String, Object>> promolist = null;

			// The list given to the adapter comes from this parse; if it throws, promolist stays
			// null.
			try {
				// Getting the parsed data as a list construct
				promolist = promoJsonParser.parse(jObject);
			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}

			// Keys used in Hashmap
			String[] from = { "store","deal", "discount", "maindisc" ,"newDisc", "dis",
					"thumbnail","bigflyer_path","lat","longi","phoneno","description","location_name","sharepic_path","promoid","add1","add2" };

			// Ids of views in the row layout
			int[] to = { R.id.tvstorename, R.id.tvdealname,R.id.tvdisc_percentage,R.id.tvdisc_oldmrp,R.id.tvdisc_newmrp ,R.id.tvdistance,
					 R.id.imgthumb,R.id.flyer,R.id.latitude,R.id.longitude,R.id.contno,R. id.shortdescs,R.id.locationname,R.id.shareimage,R.id.promoids,R.id.address1,R.id.address2};

			// Instantiating an adapter to store each items
			// R.layout.demo3 defines the layout of each item
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),
					promolist, R.layout.demo3, from, to);

			// The adapter binds from[i] to to[i], for example dis to tvdistance and thumbnail to
			// imgthumb. PromoJSONParserLucky sets thumbnail to the blank drawable id, so each
			// image shows that placeholder until ImageLoaderTask replaces it with a file path.
			return adapter;
		}
		
		

		// Invoked by the Android on "doInBackground" is executed
		@Override
		protected void onPostExecute(SimpleAdapter adapter) {

			// Setting adapter for the listview
			mListView.setAdapter(adapter);
			
			// Starts one ImageLoaderTask per row. getItem returns the adapter's own row map, and
			// the row index stored under position lets the task find the row again when it
			// finishes, in whatever order the tasks complete.
			for (int i = 0; i < adapter.getCount(); i++) {
				HashMap<String, Object> hm = (HashMap<String, Object>) adapter
						.getItem(i);
				String imgUrl = (String) hm.get("thumbnail_path");
				ImageLoaderTask imageLoaderTask = new ImageLoaderTask();
				
				hm.put("thumbnail_path", imgUrl);
				hm.put("position", i);

				// Starting ImageLoaderTask to download and populate image
				// in the listview
				imageLoaderTask.execute(hm);

			}
		}
	}
	
	/**
	 * Third stage, one task per row: downloads the row's thumbnail_path image, caches it as a PNG
	 * and reports the file path together with the row index.
	 */
	private class ImageLoaderTask extends
			AsyncTask<HashMap<String, Object>, Void, HashMap<String, Object>> {

		@Override
		protected HashMap<String, Object> doInBackground(
				HashMap<String, Object>... hm) {

			FileOutputStream fOutStream = null;
			File tmpFile = null;
			// thumbnail_path comes from PromoJSONParserLucky and position from the loader loop.
			String imgUrl1 = (String) hm[0].get("thumbnail_path");
			int position = (Integer) hm[0].get("position");

			URL url;
			
			Bitmap b = null;
			// The file name depends only on the row index. For example, row 3 writes wpta_3.png in
			// the cache directory, so a later load for the same row overwrites it.
			try {
				url = new URL(imgUrl1);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.connect();
				InputStream iStream = urlConnection.getInputStream();

				// Getting cache directory
				File cacheDirectory = getBaseContext().getCacheDir();

				// Temporary file to store the downloaded image
				tmpFile = new File(cacheDirectory.getPath() + "/wpta_"
						+ position + ".png");

				
				// The FileOutputStream to the temporary file
				fOutStream = new FileOutputStream(tmpFile);

				// Creating a bitmap from the downloaded inputstream
				b = BitmapFactory.decodeStream(iStream);
				iStream.close();
				urlConnection.disconnect();
				// Writing the bitmap to the temporary file as png file
				b.compress(Bitmap.CompressFormat.PNG, 100, fOutStream);

				// Flush the FileOutputStream
				fOutStream.flush();

				//Close the FileOutputStream
				fOutStream.close();

				// Returns a new map rather than the row's map; onPostExecute copies the path into
				// the row on the UI thread.
				HashMap<String, Object> hmBitmap = new HashMap<String, Object>();
				hmBitmap.put("thumbnail", tmpFile.getPath());
				hmBitmap.put("position", position);
				return hmBitmap;
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the stream is closed and null is returned, so that row keeps the
				// blank placeholder.
				if (fOutStream != null) {
					try {
						fOutStream.close();
					} catch (IOException e1) {
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(HashMap<String, Object> result) {
			// A failed download leaves the row unchanged.
			if (result == null) {
				return;
			}
			String path = (String) result.get("thumbnail");
			int position = (Integer) result.get("position");

			// The row is looked up by its stored index. notifyDataSetChanged rebinds the visible
			// rows, and SimpleAdapter then loads the image from the path string instead of the
			// drawable id.
			SimpleAdapter adapter = (SimpleAdapter) mListView.getAdapter();
			HashMap<String, Object> hm = (HashMap<String, Object>) adapter
					.getItem(position);
			hm.put("thumbnail", path);
			adapter.notifyDataSetChanged();
		}
	}
	
}
