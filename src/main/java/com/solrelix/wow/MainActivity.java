/*
 * Main screen that lists nearby promotions. It first checks that a location can be obtained, then
 * wires the gift and settings buttons, each with a pressed-state icon and an animated transition.
 * For a logged-in user it reads the email and stored coordinates from the session, fetches the
 * promotions feed once to see whether the first offer has a store, and then either shows a closing
 * "no offers" dialog or starts the list load. Loading chains DownloadTask, which fetches the raw
 * text through downloadUrl, into ListViewLoaderTask, which parses it into row maps and sets a
 * MyWowAdapter on mListView. Pull-to-refresh re-reads GPS, passes the new coordinates to the
 * session and runs the same chain again.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrelix.wow.library.UserFunctions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * The refresh delay is this value times 500 ms, so 5 gives a 2500 ms wait before onRefresh
	 * starts its download.
	 */
	private static int REFRESH_TIME_IN_SECONDS = 5;
		
	/**
	 * Log tag for the session values and request URL logged in onCreate and onRefresh.
	 */
	private String TAG = "PROMOLISTURL";
	
	//Menu and Lucky buttons
	Button btnMenu,btnLucky,btnLogout;
	/**
	 * Overlay images that the touch listeners switch between the normal and pressed icons of the
	 * matching buttons.
	 */
	ImageView img_lucky_disp2,img_menu_disp2;
	//Cd
	ConnectionDetector cd;
	/**
	 * Set once in onCreate; decides between loading promotions and showing the no-connection
	 * dialog.
	 */
	Boolean isInternetPresent = false;
	final Context context=this;
	//GPS Tracker
	GPSTracker gps;
	/**
	 * GPS coordinates as strings, rewritten by onRefresh and reloadList just before each refresh
	 * URL is built.
	 */
	String lat1,long1;
	/**
	 * The session values are copied only for a logged-in user; email, name and uid are reused in
	 * refresh URLs and session updates. storename holds the first promotion's store from the
	 * initial check.
	 */
	public  String sessionuid,sessionlat,sessionlong,sessionemail,sessionname,storename;
	// Session Manager Class
	SessionManager sessionwow;
	//New List View
	ListView mListView;
	
	/**
	 * Bound only in initUI, which runs only when promotions were found; stopSwipeRefresh depends
	 * on it.
	 */
	SwipeRefreshLayout swipeRefreshLayout;
	
	// Array lists for user
		JSONArray promo = null;
	
		/**
		 * Used here only for the logged-in check in onCreate.
		 */
		UserFunctions userFunctions;
			
	  // JSON Node names
	    private static final String TAG_PROMOTIONS = "promotions";
	    /**
	     * Key read from the first promotion to decide whether the location has any offers.
	     */
	    private static final String TAG_STORENAME = "storename";	
	    //ArrayList to fill the Values
	    ArrayList<String> listColors = new ArrayList<String>(Arrays.asList("Orange","Red","Blue","Black","Yellow","Grey","Pink","White"));
	    
 //======================================================================================================================================//   
    //On Create Method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the platform rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        //FOR LAT & LONG;
        gps = new GPSTracker(this);
        // Read before canGetLocation is checked; the first request URL below uses the session
        // coordinates instead of these.
        lat1 = String.valueOf(gps.getLatitude());
		long1 = String.valueOf(gps.getLongitude());
        // When no location is available, the whole setup is skipped and only the GPS settings
        // alert is shown, so neither button gets a listener and nothing is requested.
        if(gps.canGetLocation()){
        	
        //Setting Buttons 
 //-----------------------------------------------------------------------------------------------------------------------------------------------//      	
        
        //Lucky Button
    	btnLucky = (Button) findViewById(R.id.btn_wow);
        img_lucky_disp2 = (ImageView)findViewById(R.id.img_lucky_disp2);
        btnLucky.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if(event.getAction()==MotionEvent.ACTION_DOWN){
            		img_lucky_disp2.setBackgroundResource(R.drawable.gift_hover);
            	}           	
            	if(event.getAction()==MotionEvent.ACTION_UP){

            		img_lucky_disp2.setBackgroundResource(R.drawable.luckyboxicon);            	   	
        		}
                // Returning false leaves the touch unconsumed, so the button still handles it and
                // the click listener below fires on release.
                return false;
            }           
        });

       btnLucky.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent i = new Intent(getApplicationContext(), Mywowbox.class);
               // The options bundle applies the custom enter and exit animations to the started
               // activity.
               Bundle bndlanimation =  ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
               startActivity(i,bndlanimation);

           }
       });
      
       //Call connection detector class
       		      
       cd = new ConnectionDetector(getApplicationContext());           
       // Check for Internet 
       isInternetPresent = cd.isConnectingToInternet();               
       userFunctions = new UserFunctions();
		// The session fields used in the URL below are filled only on this branch.
		if(userFunctions.isUserLoggedIn(getApplicationContext())){
			
			sessionwow = new SessionManager(getApplicationContext());
	        // Check user login
			sessionwow.checkLogin();
	        // get user data from the session
			HashMap<String, String> user = sessionwow.getUserDetails();
	        sessionemail= user.get("email");
	        sessionlat = user.get("latitude");
	        sessionlong = user.get("longitude");
	        sessionname = user.get("name");
	        sessionuid = user.get("uid"); 	        
 	           	        
	        
	        // A thread policy that permits everything lets network access run on this main thread
	        // without the strict-mode exception newer platforms raise.
	        if (android.os.Build.VERSION.SDK_INT >= 9)
	    	{
	    		   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    		   StrictMode.setThreadPolicy(policy);
	    	}
	         } 			
		 //Start of Asynctask to get the List of Promotions
		
		 JSONValidPromoParser jParser= new JSONValidPromoParser();

		 String	strUrl = "http://www.promo-server.example/wow/android/promolist.php"+ "?emails="+ Uri.encode(sessionemail)+"&latitudes=" 
						+ sessionlat+"&longitudes="+sessionlong;	

		 Log.i(TAG,"EMAIL"+sessionemail);		
		 Log.i(TAG,"LATITUDE"+sessionlat);
		 Log.i(TAG, "LONGITUDE"+ sessionlong);
		 Log.i(TAG,"URL"+strUrl);
		 
		 // Check for Internet connection
		
		 if(isInternetPresent)
		 {
			// A synchronous fetch inside onCreate whose result only chooses between the dialog and
			// the list; the list itself is downloaded again by DownloadTask.
			JSONObject json = jParser.getJSONFromUrl(strUrl);
			
			try {
// 				Getting Array of user
					promo = json.getJSONArray(TAG_PROMOTIONS);
					// Only the first promotion is examined. An empty array or a missing key throws
					// JSONException, which is only printed and leaves storename as it was.
					JSONObject c = promo.getJSONObject(0);
					storename = c.getString(TAG_STORENAME);
				

			} catch (JSONException e1) {
				e1.printStackTrace();
			}	
			
			 // getString returns the text "null" for a JSON null value. A storename left null by a
			 // parse failure does not match and falls through to the list branch.
			 if ("null".equals(storename))
			 {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		                    // Setting Dialog Title
		            alertDialog.setTitle("Message");
		            // Not cancelable, so the only way out is OK, which finishes this activity.
		            alertDialog.setCancelable(false);
		                    // Setting Dialog Message
		            alertDialog.setMessage("Oops! Your location currently doesn't have any offers & promotions. Please try again from a different location."); 
		            alertDialog.setIcon(R.drawable.logoalert);
		            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                          MainActivity.this.finish();
			                }
			        });
		        			        
				alertDialog.show();
			}
			 else 
		        {

			    	// Starting the download before mListView is assigned works because AsyncTask's
			    	// onPostExecute runs on the main thread after onCreate has returned. The
			    	// constructor shows the progress dialog at once.
			    	DownloadTask downloadTask = new DownloadTask();
					downloadTask.execute(strUrl);

		        	mListView = (ListView)findViewById(R.id.pullToRefreshListView);
		        	// Must run before any pull-to-refresh so that stopSwipeRefresh finds its
		        	// layout.
		        	initUI();
		        	
	        	    int width = getResources().getDisplayMetrics().widthPixels;
	        		Log.d("Scroll", "width: "+width);
		        	
		        }
		        
               
		 }
               else
               {
                   // Not cancelable, and the OK handler is empty, so OK only dismisses the dialog
                   // and the screen stays open without a list.
                   AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                   // Setting Dialog Title
                   alertDialog.setTitle("WoW message");
                   alertDialog.setCancelable(false);

                   // Setting Dialog Message
                   alertDialog.setMessage("We are not able to reach WoW! Possibly you dont have an Active Data connection!");
                   alertDialog.setIcon(R.drawable.logoalert);       		   

                   // On pressing OK button
                   alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog,int which) {
                 }});

                   // Showing Alert Message
                   alertDialog.show();

           }

        //Clicking the Menu Button
       btnMenu = (Button) findViewById(R.id.btn_menu);
        // The menu button is wired whether or not the connection check passed.
        img_menu_disp2 = (ImageView)findViewById(R.id.img_menu_disp2);
        btnMenu.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if(event.getAction()==MotionEvent.ACTION_DOWN){
            		img_menu_disp2.setBackgroundResource(R.drawable.setting_hover);
            	}           	
            	if(event.getAction()==MotionEvent.ACTION_UP){
            		img_menu_disp2.setBackgroundResource(R.drawable.settingicon);
        		}
                return false;
            }           
        });  
        // Opens Settings with the same enter and exit animations as the gift button.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(getApplicationContext(), Settings.class);
                Bundle bndlanimation =  ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
                startActivity(intent,bndlanimation);

              }
        });
        
 }
        else {gps.showSettingsAlert();
	} 
        
    }
    
    
    /**
     * Reads the whole response body line by line and joins the lines with no separator, so
     * "{\n"a":1}\n" becomes "{"a":1}". Any failure while connecting or reading is logged and
     * yields an empty string; only closing the stream can throw IOException to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException{
    	String data = "";
    	
    	InputStream iStream = null;
    	
    	try{
    		
    		URL url = new URL(strUrl);
    		
    		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    		
    		urlConnection.connect();
    		
    		iStream = urlConnection.getInputStream();
    		BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
    		
    		StringBuffer sb = new StringBuffer();
    		
    		String line = "";
    		
    		while((line = br.readLine()) != null){
    			sb.append(line);
    		}
    		data = sb.toString();
    		
    		br.close();
    		
    	}catch(Exception e){
    		Log.d("Exception while downloading url", e.toString());
    	}finally{
    		// Closes the stream even when reading failed partway; the stream stays null if the
    		// connection failed first.
    		if(iStream != null){
    			iStream.close();
    		}
    	}

    	return data;
    }
   

    /**
     * Connects pull-to-refresh to this activity's onRefresh and sets the four alternating spinner
     * colours.
     */
    public void initUI() {
    	
    	swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.lySwipeRefresh); //get reference of layout
    	swipeRefreshLayout.setOnRefreshListener(this); //set listener to listener as onRefresh()
    	swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.white, android.R.color.holo_blue_light, android.R.color.white);

    	
        ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listColors);
    }

	/**
	 * Waits REFRESH_TIME_IN_SECONDS * 500 = 2500 ms, then refreshes. The Handler uses the calling
	 * thread's looper, here the main thread, so the runnable can build DownloadTask's dialog.
	 */
	@Override
	public void onRefresh() {
		Log.d(TAG, "onRefresh SwipeRefreshLayout");
        new Handler().postDelayed(new Runnable() {
        	
            @Override
            public void run() {
                double latitude = gps.getLatitude();
                lat1 =  String.valueOf(latitude);

                double longitude = gps.getLongitude();
                long1 = String.valueOf(longitude);                	

                String URLREFRESH = "http://www.promo-server.example/wow/android/promolist.php?emails="+ Uri.encode(sessionemail)+"&latitudes=" + lat1+"&longitudes="+long1;
                // Passes the unchanged uid, email and name to the session together with the new
                // coordinates.
                sessionwow.createLoginSession(sessionuid, sessionemail, sessionname, lat1, long1);
                Log.d(null, URLREFRESH);
                DownloadTask downloadTask = new DownloadTask();
            	
                downloadTask.execute(URLREFRESH);              
                
                // Called right after execute, so the spinner stops when the download starts; the
                // task's progress dialog covers the download itself.
                stopSwipeRefresh();
            }
        }, REFRESH_TIME_IN_SECONDS * 500);
        
		
	}
    
    /**
     * Runs the same steps as the delayed part of onRefresh, with no delay and without touching the
     * swipe spinner.
     */
    public void reloadList() {
    	   Log.e("enter---","reload");
           double latitude = gps.getLatitude();
           lat1 =  String.valueOf(latitude);

           double longitude = gps.getLongitude();
           long1 = String.valueOf(longitude);                	

           String URLREFRESH = "http://www.promo-server.example/wow/android/promolist.php?emails="+ Uri.encode(sessionemail)+"&latitudes=" + lat1+"&longitudes="+long1;
           sessionwow.createLoginSession(sessionuid, sessionemail, sessionname, lat1, long1);
           Log.d(null, URLREFRESH);
           DownloadTask downloadTask = new DownloadTask();
        	
           downloadTask.execute(URLREFRESH);  
           
	}
    
 	
    /**
     * Takes one URL and returns the raw response text. The progress dialog is built and shown in
     * the constructor, so the task must be created on the main thread, as both callers do.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String>{

	  	String data = null;
        /**
         * Built on the activity, since a dialog needs a window context.
         */
        private ProgressDialog dialog = new ProgressDialog(MainActivity.this);

        DownloadTask() {
            dialog.setMessage("Listing promos...");
            dialog.show();
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
          
        }


    	@Override
    	protected String doInBackground(String... url) {
    		try{
    			// downloadUrl handles most failures itself and returns an empty string; this catch
    			// covers an exception when the stream is closed, which leaves data null.
    			data = downloadUrl(url[0]);
    		}catch(Exception e){
    			Log.d("Background Task",e.toString());
    		}
    		return data;		
    	}
        @Override
        protected void onPostExecute(String result) {

          // Parsing goes on in a second task after this one; the dialog is dismissed before that
          // parsing finishes.
          ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
     	 listViewLoaderTask.execute(result);

			dialog.dismiss();
    	 
        }

      
  }

	     /** A class to parse the promotions in JSON format */
	    private class ListViewLoaderTask extends AsyncTask<String, Void, BaseAdapter>{

	    	/**
	    	 * Holds the parsed response. It stays null when the text is not valid JSON, for
	    	 * example the empty string from a failed download.
	    	 */
	    	JSONObject jObject;	    	
	    	// Doing the parsing of JSON data in a non-ui thread
	    	@Override
	    	protected BaseAdapter doInBackground(String... strJson) {
	    		try{
		    		jObject = new JSONObject(strJson[0]);
		    		PromoJSONParser promoJsonParser = new PromoJSONParser();
		    			
		    		// Start parsing JSON data
		    		promoJsonParser.parse(jObject);
	    		}catch(Exception e){
	    			Log.d("JSON Exception1",e.toString());
	    		}
	    		
	    		// This second parse supplies the rows. If it throws, promolist stays null and the
	    		// adapter is built with null.
	    		PromoJSONParser promoListParser = new PromoJSONParser();
	    		List<HashMap<String, Object>> promolist = null;
	    			
	        	try{
		    		// Start parsing JSON data
		            promolist = promoListParser.parse(jObject);
	    		}catch(Exception e){
	    			Log.d("Exception", e.toString());
	    		}
	        	
	        	// from and to are parallel arrays of 20 entries each: the key at index i fills the
	        	// view at index i, so "store" goes to tvstorename and "dis" to tvdistance. Keep
	        	// both in the same order when adding fields.
	        	String[] from = { "store", "deal" ,"discount","maindisc","newDisc","descpt", "add1","add2","contct","flyerimage","rvwuser","rvwdate","rvwcomm","promosid","dis","latitude","longitude","thumbnail","share","more"};
		        // Keys used in Hashmap
	    	    	    		        
	    		// Ids of views in listview_layout
	        	int[] to = { R.id.tvstorename,R.id.tvdealname,R.id.tvdisc_percentage,R.id.tvdisc_oldmrp,R.id.tvdisc_newmrp,R.id.shortdesc,R.id.address1,R.id.address2,R.id.contno,R.id.imgurlstore,R.id.rvwuser,R.id.rvwdate,R.id.rvwcomm,R.id.promoid,R.id.tvdistance,R.id.latitude,R.id.longitude,R.id.imgthumb,R.id.shareurl,R.id.btnMore};
	        	// Creating the adapter for the promotions list
	        	MyWowAdapter adapter = new MyWowAdapter(MainActivity.this,mListView,promolist,R.layout.demo,from,to);
	    		return adapter;  		
	         }
	    	/** Invoked by the Android on "doInBackground" is executed */
	    	@Override
	    	protected void onPostExecute(BaseAdapter adapter) {
	          // Setting a new adapter replaces the old rows, so after a refresh only the latest
	          // results are shown.
	          mListView.setAdapter(adapter);
	          for(int i=0;i<adapter.getCount();i++){
	        	
	        	// The cast requires MyWowAdapter.getItem to return each row's HashMap.
	        	HashMap<String, Object> hm = (HashMap<String, Object>) adapter.getItem(i);
	        	String img = (String) hm.get("thumbnail_path");
	        	String img2 = (String) hm.get("discount_path");

	          }
	          
	        }        
	    	
	    }
//	    Async Task to download Image
	    	private class ImageLoaderTask extends AsyncTask<HashMap<String, Object>,Void,HashMap<String, Object>> {
	    		 
	    		/**
	    		 * Expects the input map to carry "thumbnail_path", "discount_path" and "position".
	    		 * Any failure, including an undecodable image, is printed and yields null.
	    		 */
	    		@Override
	        protected HashMap<String, Object> doInBackground(HashMap<String, 
	                                Object>... hm) {
	          
	             String imgUrl = (String)hm[0].get("thumbnail_path");
	             String imgUrl2 = (String)hm[0].get("discount_path");
	             
	                    // Position of the item for which image is being downloaded	                    
	            int position = (Integer)hm[0].get("position");
	            
	            try {
        		        URL url = new URL(imgUrl);
        		        URL url2 = new URL(imgUrl2);
	                    HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
	                    HttpURLConnection urlConnection2 = (HttpURLConnection)url2.openConnection();
	                    urlConnection.connect();
	                    urlConnection2.connect();	                                      
	                    InputStream iStream = urlConnection.getInputStream();
	                    InputStream iStream2 = urlConnection2.getInputStream();
	                    // Creating a file in the cache directory
        		        File cacheDirectory = getBaseContext().getCacheDir();        		                    
        		        // The cache file name comes from the row position, so row 3 gives
        		        // <cacheDir>/wpta_3.png.
        		        File tmpFile = new File(cacheDirectory.getPath() + "/wpta_" + position+".png");
        		        FileOutputStream fOutStream = new FileOutputStream(tmpFile);
           			 
                    
                    // decodeStream returns null for data it cannot decode; the compress call then
                    // throws and the catch below handles it.
                    Bitmap b = BitmapFactory.decodeStream(iStream);
                    Bitmap b2 = BitmapFactory.decodeStream(iStream2);
                   
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 100, fOutStream);
                    b2.compress(Bitmap.CompressFormat.PNG, 100, fOutStream);
                   
                    fOutStream.flush();
                    fOutStream.close();
	                                       
	                    // The path goes under both image keys, and the position lets onPostExecute
	                    // find the row to update.
	                    HashMap<String, Object> hmBitmap =  new HashMap<String, Object>();
	                    hmBitmap.put("thumbnail", tmpFile.getPath());
	                    hmBitmap.put("thumbnail2", tmpFile.getPath());
	                    hmBitmap.put("position", position);
	                    
	                    return hmBitmap;
	                    
	            } catch (Exception e) {
	                    e.printStackTrace();
	            } 
	            
	            return null;
    		}		
	       	
	    		@Override
            protected void onPostExecute(HashMap<String, Object> result) {        
	            
	                    String filePath = (String)result.get("thumbnail");	
	                    String filePath2 = (String)result.get("thumbnail2");
	                    // The row map at this position in the current adapter is updated in place,
	                    // so the position must still be valid when the task finishes.
	                    int position = (Integer)result.get("position");
	                    
						// Getting a reference to the listview of the main screen layout
						MyWowAdapter adapter = (MyWowAdapter)mListView.getAdapter();
											           								
						// Getting the item from the list adapter	                    
	                    HashMap<String, Object> hmDownload = (HashMap<String, Object>)adapter.getItem(position);
	                    Log.d("PATH 1->", filePath);
	                    Log.d("PATH 2->", filePath2);
	                    // notifyDataSetChanged then makes the list redraw its rows with the new
	                    // paths.
	                    hmDownload.put("thumbnail",filePath);
	                    hmDownload.put("thumbnail2", filePath2);
	                    
	                    // Notify the adapter that the data set has changed
	                                      
	                    adapter.notifyDataSetChanged();
	                    ((CustomProgressBar) findViewById(R.id.pb)).stopLoading();
	                    
	            }		
	    	}
	    		    
	    /**
	     * Hides the pull-to-refresh spinner; swipeRefreshLayout must already be bound by initUI.
	     */
	    private void stopSwipeRefresh() {
			Log.d("False", "I false");
			swipeRefreshLayout.setRefreshing(false);
		}
	    	

}
