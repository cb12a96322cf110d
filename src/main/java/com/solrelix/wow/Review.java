/*
 * Shows one store's deal, taken from the extras of the intent that started it, and loads that
 * promotion's reviews in the background. It also lets the user post a review, call the store, open
 * a map or share the deal. onCreate reads extras such as SN, SA1, SDEAL and PID, fills the text
 * views and calls loadReviews. loadReviews starts getDetails, which fills reviewList off the main
 * thread and binds it to the list in onPostExecute. Posting a review, and the end of a call placed
 * from this screen, both restart the activity by finishing it and starting its own intent, which
 * fetches the reviews again. A UiLifecycleHelper gets each lifecycle callback so the share
 * dialog's outcome can be tracked.
 */
package com.solrelix.wow;

import android.app.ActivityOptions;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrelix.wow.review.DatabaseHandler;
import com.solrelix.wow.review.JSONParser;
import com.solrelix.wow.review.UserFunctions;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.PendingCall;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review extends ListActivity {
	Context mContext;
	ImageButton callButton;
	String con_no;
	int contact_no;
	/**
	 * callstart and callEnd hold System.currentTimeMillis() values written by EndCallListener at
	 * off-hook and at the following idle state; callStarted links those two states across separate
	 * callbacks.
	 */
	long callstart, callEnd;
	boolean callStarted;
	EndCallListener callListener;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * The store_* fields here are written only by facebook(); onCreate declares locals of the same
	 * names that shadow them, so filling the views leaves these fields untouched.
	 */
	public String sessionemail, store_dealname, store_discpercent, store_name,
			store_address1, store_address2, message,sharepicture,names;
	/**
	 * These keys name the fields read from each review object in the server reply, and they are
	 * also the map keys that the SimpleAdapter binds to the row views.
	 */
	private static final String REVIEW_USERNAME = "rvw_username";
	private static final String REVIEW_COMMENT = "rvw_comment";
	private static final String REVIEW_DATE = "rvw_date";

	/**
	 * KEY_SUCCESS, KEY_RVW, KEY_PROMOID and KEY_EMAIL are read from the reply to a posted review;
	 * KEY_RVWLIST names the array in the review-list reply.
	 */
	private static String KEY_SUCCESS = "success";
	private static String KEY_RVW = "comment";
	private static String KEY_RVWLIST = "review_list";
	private static String KEY_PROMOID = "promoid";
	private static String KEY_EMAIL = "email";
	EditText inputcomment;
	ImageButton btnSend, imgshare;
	Button btnback, btnhome, btnLucky, btnMenu;
	ImageButton imgmap;
	SessionManager sessionwow;
	public TextView tvstore, tvdealtitle, tvaddress1, tvaddress2, tvcalling, tvshopdesc, tvdist,
			tvphoneno;
	ImageView img_lucky_disp2, iv_back_disp, iv_home_disp, iv_setting_disp;
	private ProgressDialog dialog;
	JSONArray reviewArray = null;
	/**
	 * Base address passed, together with the promotion id, to getJSONFromUrl2.
	 */
	public static String url = "http://www.dealsapp.example/wow/android/reviewlist.php?";
	/**
	 * doInBackground appends one map per review and nothing clears the list; each restart creates
	 * a new activity and so starts with an empty list.
	 */
	ArrayList<HashMap<String, String>> reviewList = new ArrayList<HashMap<String, String>>();

	private UiLifecycleHelper uiHelper;
	/**
	 * Sends every session state change to onSessionStateChange, which only logs the opened and
	 * closed states.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened()) {
			System.out.println("Logged in...");
		} else if (state.isClosed()) {
			System.out.println("Logged out...");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the framework rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.review);
		btnLucky = (Button) findViewById(R.id.btn_wow);
		img_lucky_disp2 = (ImageView) findViewById(R.id.iv_wow_disp);
		// The touch listener only swaps the icon on press and release and returns false, so the
		// event still reaches the click listener.
		btnLucky.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img_lucky_disp2.setBackgroundResource(R.drawable.gift_hover);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					img_lucky_disp2.setBackgroundResource(R.drawable.luckyboxicon);
				}

				return false;
			}

		});
		btnLucky.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Mywowbox.class);
				startActivity(i);
			}
		});

		// FACEBOOK PART
		uiHelper = new UiLifecycleHelper(this, callback);
		// The helper receives the same lifecycle events as the activity, beginning here with the
		// saved state, and later with resume, pause, save and destroy.
		uiHelper.onCreate(savedInstanceState);
		// FACEBOOK INTEGRATION - TO GET KEYHASH
		try {
			// Prints a Base64 SHA digest of each signing signature of the named package; a missing
			// package or digest algorithm is ignored and setup goes on.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.code2care.facebooksdktuts", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				System.out.println("KeyHash : "
						+ Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {

		}

		sessionwow = new SessionManager(getApplicationContext());
		sessionwow.checkLogin();
		// The stored email is sent as the author of any review posted from this screen.
		HashMap<String, String> user = sessionwow.getUserDetails();
		sessionemail = user.get("email");
		iv_back_disp = (ImageView) findViewById(R.id.iv_back_disp);
		iv_home_disp = (ImageView) findViewById(R.id.iv_home_disp);
		iv_setting_disp = (ImageView) findViewById(R.id.iv_setting_disp);
		btnMenu = (Button) findViewById(R.id.btn_menu);
		btnMenu.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					iv_setting_disp
							.setBackgroundResource(R.drawable.setting_hover);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					iv_setting_disp.setBackgroundResource(R.drawable.settingicon);
				}

				return false;
			}

		});
		btnMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(Review.this, Settings.class);
				// makeCustomAnimation takes the enter and exit animation resources; every
				// navigation from this screen uses the same pair.
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(intent, bndlanimation);

			}
		});
		btnLucky = (Button) findViewById(R.id.btn_wow);
		btnLucky.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Mywowbox.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(i, bndlanimation);
			}
		});
		callButton = (ImageButton) findViewById(R.id.imagecalling);
		mContext = this;
		callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The number dialled is whatever tvcalling shows, which onCreate sets from the SP
				// extra.
				con_no = tvcalling.getText().toString();
				if (callListener == null) callListener = new Review.EndCallListener();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				// One listener serves every click; registering it again changes nothing, and it is
				// released when the screen is destroyed.
				telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// ACTION_CALL with a tel: URI dials at once rather than opening the dialer, which
				// needs the CALL_PHONE permission.
				callIntent.setData(Uri.parse("tel:" + con_no));
				startActivity(callIntent);
			}
		});

		btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					iv_back_disp.setBackgroundResource(R.drawable.back_hover);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					iv_back_disp.setBackgroundResource(R.drawable.backicon);
				}
				return false;
			}

		});
		btnback.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(intent, bndlanimation);
			}
		});
		btnhome = (Button) findViewById(R.id.btn_home);
		btnhome.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					iv_home_disp.setBackgroundResource(R.drawable.home_hover);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					iv_home_disp.setBackgroundResource(R.drawable.homeicon);
				}

				return false;
			}

		});
		btnhome.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(intent, bndlanimation);
			}
		});

		imgmap = (ImageButton) findViewById(R.id.imagelocator);
		imgmap.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The extras are read again at click time, and the location-related ones are
				// passed to Wowmap unchanged under the same keys.
				Bundle bd3 = getIntent().getExtras();
				String store_namemap = bd3.getString("SN");
				String store_address1map = bd3.getString("SA1");
				String store_address2map = bd3.getString("SA2");
				String store_distancemap = bd3.getString("SDI");
				String store_latitude = bd3.getString("LAT");
				String store_longitude = bd3.getString("LONG");
				String store_deal = bd3.getString("SDEAL");
				Intent i = new Intent(getApplicationContext(), Wowmap.class);
				i.putExtra("SN", store_namemap);
				i.putExtra("SDEAL", store_deal);
				i.putExtra("SA1", store_address1map);
				i.putExtra("SA2", store_address2map);
				i.putExtra("SDI", store_distancemap);
				i.putExtra("LAT", store_latitude);
				i.putExtra("LONG", store_longitude);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(i, bndlanimation);
			}
		});

		if (android.os.Build.VERSION.SDK_INT >= 9) {
			// permitAll lifts every thread-policy check on the main thread, so blocking work such
			// as the synchronous reviewUser call in the send handler is not flagged; StrictMode
			// only exists from API 9, hence the version check.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		tvstore = (TextView) findViewById(R.id.tvstorename1);
		tvdealtitle = (TextView) findViewById(R.id.tv_deal);
		tvaddress1 = (TextView) findViewById(R.id.tvaddress1);
		tvaddress2 = (TextView) findViewById(R.id.tvaddress2);
		tvcalling = (TextView) findViewById(R.id.tvcalling);
		tvshopdesc = (TextView) findViewById(R.id.tvshopdesc);
		tvdist = (TextView) findViewById(R.id.tvlocationaway);

		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with them.
		Bundle bdl = getIntent().getExtras();
		String store_name = bdl.getString("SN");
		String store_address1 = bdl.getString("SA1");
		String store_address2 = bdl.getString("SA2");
		String store_phoneno = bdl.getString("SP");
		String store_desc = bdl.getString("SD");
		String store_distance = bdl.getString("SDI");
		String store_dealname = bdl.getString("SDEAL");

		tvstore.setText(store_name);
		tvdealtitle.setText(store_dealname);
		tvaddress1.setText(store_address1);
		tvaddress2.setText(store_address2);
		tvcalling.setText(store_phoneno);
		tvshopdesc.setText(store_desc);
		tvdist.setText(store_distance);

		// Runs after the text views are filled; the list adapter is only set later, in
		// onPostExecute.
		loadReviews();

		ListView lv = getListView();
		lv.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
		// TO POST THE REVIEW TO THE SERVER
		inputcomment = (EditText) findViewById(R.id.et_review);
		inputcomment.requestFocus();
		btnSend = (ImageButton) findViewById(R.id.btn_send);
		// --------------TO HANDLE TO SHARE VIA FACEBOOK----------------------//
		imgshare = (ImageButton) findViewById(R.id.imageshare);
		imgshare.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				facebook();
			}
		});

		btnSend.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				Bundle bd = getIntent().getExtras();
				// PID identifies the promotion the review is posted against.
				String store_pid = bd.getString("PID");

				final String rvwcomment = inputcomment.getText().toString();
				inputcomment.requestFocus();

				UserFunctions userFunction = new UserFunctions();
				// The call runs on the click thread, and the code below only continues once
				// reviewUser has returned its JSON.
				JSONObject json = userFunction.reviewUser(sessionemail,
						rvwcomment, store_pid);

				try {
					// org.json's getString throws JSONException when the key is absent, which
					// lands in the catch below; when the key is present the screen restarts
					// whatever its value.
					if (json.getString(KEY_SUCCESS) != null) {
						// Finishing and starting the same intent recreates the screen, so
						// loadReviews runs again with the same extras.
						Intent intent = getIntent();
						finish();
						startActivity(intent);
						String res = json.getString(KEY_SUCCESS);
						// A success value of 1 counts as posted; any other integer shows the error
						// toast instead.
						if (Integer.parseInt(res) == 1) {
							Toast.makeText(getApplicationContext(),
									"Your Review has been posted successfully",
									5000).show();
							inputcomment.setText(" ");

							DatabaseHandler db = new DatabaseHandler(
									getApplicationContext());

							JSONObject json_user = json.getJSONObject("user");

							// Stores the email and comment from the reply's user object, with the
							// reply's promoid, in the local database.
							db.addUser(json_user.getString(KEY_EMAIL),
									json_user.getString(KEY_RVW),
									json.getString(KEY_PROMOID));
							Review.this.finish();
						} else {

							Toast.makeText(getApplicationContext(),
									"Oops ! Error submitting review!", 5000)
									.show();
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		});

	}

	// Loads the review list of the current promotion from the server
	void loadReviews() {
		// The PID extra selects the promotion whose reviews are requested.
		String store_rvwpid = getIntent().getStringExtra("PID");
		Log.d(null, store_rvwpid);

		// The task keeps the id it is given and ignores the argument passed to execute.
		getDetails objgetDetails = new getDetails(store_rvwpid);
		objgetDetails.execute("");
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity with the shared transition, then the default back handling finishes
		// this activity.
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
				getApplicationContext(), R.drawable.animation,
				R.drawable.animation2).toBundle();
		startActivity(intent, bndlanimation);
		super.onBackPressed();
	}

	/**
	 * Fetches and parses the review list on a background thread, then binds it on the UI thread;
	 * the Long result is always null.
	 */
	class getDetails extends AsyncTask<String, Integer, Long> {
		public ProgressDialog dia;
		String str;

		public getDetails(String id) {
			this.str = id;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(String... params) {
			JSONParser js = new JSONParser();
			JSONObject jo = js.getJSONFromUrl2(url, str);
			try {
				// Each element must have rvw_username, rvw_date and rvw_comment; a missing key
				// throws and ends the loop, keeping the reviews added before it. For example, if
				// the third of five lacks rvw_date, two rows are shown.
				reviewArray = jo.getJSONArray(KEY_RVWLIST);
				for (int i = 0; i < reviewArray.length(); i++) {
					JSONObject c = reviewArray.getJSONObject(i);
					String runame = c.getString(REVIEW_USERNAME);

					String rdate = c.getString(REVIEW_DATE);

					String rcomment = c.getString(REVIEW_COMMENT);

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("rvw_username", runame);
					map.put("rvw_date", rdate);
					map.put("rvw_comment", rcomment);
					// reviewList is shared with onPostExecute, which AsyncTask runs only after
					// this method has returned, so the two never touch it at the same time.
					reviewList.add(map);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// Maps the three keys, in order, to the username, date and comment views of each demo2
			// row; an empty list gives an empty list view.
			ListAdapter adapter = new SimpleAdapter(Review.this, reviewList,
					R.layout.demo2, new String[] { REVIEW_USERNAME,
							REVIEW_DATE, REVIEW_COMMENT }, new int[] {
							R.id.tvstorename, R.id.tvddmmyyyy, R.id.tvcomment, });
			setListAdapter(adapter);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the helper can complete any tracked share dialog call; errors and
		// completion are only logged.
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(PendingCall pendingCall,
							Exception error, Bundle data) {
						Log.e("Activity",
								String.format("Error: %s", error.toString()));
					}

					@Override
					public void onComplete(PendingCall pendingCall, Bundle data) {
						Log.i("Activity", "Success!");
					}
				});
		switch (requestCode) {
		// Request code 15 is handled as a picked contact phone: the NUMBER column of the first row
		// is copied into tvphoneno.
		case 15:
			if (resultCode == RESULT_OK) {

				Cursor c = null;
				try {
					if (data != null) {
						Uri uri = data.getData();

						if (uri != null) {
							c = getContentResolver().query(uri,
									new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
											ContactsContract.CommonDataKinds.Phone.TYPE, }, null,
									null, null);
							// moveToFirst returns false on an empty cursor, which leaves the text
							// unchanged.
							if (c != null && c.moveToFirst()) {
								String number = c.getString(0);

								tvphoneno.setText(number);

							}
						}
					}

				} finally {
					// The finally block closes the cursor on every path, including when reading it
					// throws.
					if (c != null) {
						c.close();
					}
				}
			} else {
				Toast.makeText(this, "No phone number picked",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	// Restarts the activity when a call placed from it has ended.
	private class EndCallListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_RINGING == state) {
				Log.i("ContactCall", "RINGING, number: " + incomingNumber);
			}
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// flag that a call has started, so the idle state below
				// can tell it has ended
				Log.i("ContactCall", "OFFHOOK");
				callStarted = true;

				callstart = System.currentTimeMillis();
			}
			// TelephonyManager reports the current state as soon as a listener is registered; that
			// first IDLE finds callStarted false and does not restart anything.
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				// when this state occurs, and the flag is set, restart the
				// activity
				Log.i("ContactCall", "IDLE");
				if (callStarted) {
					// callStarted is reset, so a later IDLE does not restart the activity again.
					callStarted = false;
					callEnd = System.currentTimeMillis();

					// getIntent returns the intent with its original extras, so the restarted
					// screen shows the same store and reloads its reviews.
					Intent intent = getIntent();
					finish();
					startActivity(intent);

				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		if (callListener != null) ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
		// The helper is torn down before the activity's own onDestroy runs.
		uiHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	public void facebook() {
		// Connectivity is checked first and the Facebook app second; each failure shows its own
		// toast and shares nothing.
		if (!checkNetwork()) {
			Toast.makeText(getApplicationContext(), "Oops! No active Internet connection",
					Toast.LENGTH_SHORT).show();
		} else if (!checkFbInstalled()) {
			Toast.makeText(getApplicationContext(),
					"You don't have Facebook application installed!",
					Toast.LENGTH_SHORT).show();

		} else {
			// The progress dialog is dismissed once the share dialog is presented or can't be.
			dialog = new ProgressDialog(this);
			dialog.setMessage("Please wait, while we get you to Facebook...");
			dialog.show();
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			Bundle bd2 = getIntent().getExtras();
			// The share fields are read from the extras here and overwrite the public store_*
			// fields.
			sharepicture = bd2.getString("SHARE");
			store_dealname = bd2.getString("SDEAL");
			store_discpercent = bd2.getString("SDIS");
			store_name = bd2.getString("SN");
			store_address1 = bd2.getString("SA1");
			store_address2= bd2.getString("SA2");
			// The pieces are joined exactly as given, and a missing extra appears as the text
			// null. For example, SDEAL "Pizza ", SDIS "20% ", SN "Luigi", SA1 "Main St" and SA2
			// "Town" give "Wow Today's deal on Pizza -20% off now on Pizza only at Luigi, Main
			// St,Town."
			message = "Wow Today's deal on " + store_dealname + "-"+ store_discpercent + "off now on " + store_dealname+ "only at " + store_name + ", "+ store_address1 + ","
				+ store_address2 + ".";
			names= "Check out the #WoW deal from " + store_name + ".";
			// When the native share dialog is not available, nothing happens.
			if (FacebookDialog.canPresentShareDialog(Review.this,FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(Review.this)
					.setName(names)
						.setCaption(
								"Download #WOW for Deals Nearby from Google play store")
						.setLink(
								"https://play.google.com/store/apps/details?id=com.solrelix.wow")

						.setDescription(message)
						.setPicture(sharepicture)
						.build();
				// present() opens the dialog and returns its pending call; the helper tracks that
				// call so the result passed to onActivityResult can be matched to it.
				uiHelper.trackPendingDialogCall(shareDialog.present());
			}
			dialog.dismiss();
		}

	}

	private boolean checkNetwork() {
		boolean WIFI = false;
		boolean MOBILE = false;
		ConnectivityManager CM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Returns true when any network whose type name is WIFI or MOBILE, ignoring case, reports
		// connected; other network types are not counted.
		NetworkInfo[] networkInfo = CM.getAllNetworkInfo();
		for (NetworkInfo netInfo : networkInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected())
					WIFI = true;
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected())
					MOBILE = true;
		}
		return (WIFI || MOBILE);
	}

	// TO CHECK IF FACEBOOK IS INSTALLED
	public Boolean checkFbInstalled() {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// exception is the only not-installed signal here.
			pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;

		}
		return app_installed;
	}
}
