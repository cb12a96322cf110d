/*
 * Shows one promotion's details (store, address, phone, deal, old and new price, flyer), read from
 * the launching intent's extras, and wires the screen's buttons. The back, home, settings,
 * wow-box, review and map buttons each open another activity with the same custom animation pair.
 * The review and map buttons re-read the extras and forward them under shorter keys. Sharing goes
 * through facebook(), which needs a connection and the installed Facebook app. Every lifecycle
 * callback is forwarded to UiLifecycleHelper so a pending share dialog resolves in
 * onActivityResult. The call button places a call and registers EndCallListener, which restarts
 * this activity when a call it saw go off-hook returns to idle.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class Promodetails extends Activity {
	
	ImageView btn_menu_disp,iv_back_disp, iv_home_disp, img_lucky_disp2;
	ImageButton imgrvw, imgmap, imgshare,callButton;
	ImageView imgflyer;
	public TextView tvphoneno;
	public TextView tvshopdesc;
	Button btnback, btnhome, btnMenu, btnLucky ;
	public TextView tvstore, tvaddress1, tvaddress2, tvdist, tvoldmrp, tvnewmrp,
				tvdiscpercent, tvdealname, tvdealtitle;
	/**
	 * Timestamps in milliseconds, set by EndCallListener: callstart when the line goes off-hook
	 * and callEnd when it returns to idle.
	 */
	long callEnd;
	long callstart;
	/**
	 * Set true on off-hook and cleared on the following idle, so only an idle that follows an
	 * off-hook triggers the restart.
	 */
	boolean callStarted;
	/**
	 * Created on the first call click and reused after that, so repeated taps register the same
	 * listener instance; onDestroy unregisters it with LISTEN_NONE.
	 */
	EndCallListener callListener;
	Context mContext;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Read from tvphoneno at click time, so a number placed there by the contact pick in
	 * onActivityResult is dialed instead of the PHONE extra.
	 */
	String con_no;
	int contact_no;
	/**
	 * A new progress dialog is made for each share attempt and is dismissed before facebook()
	 * returns.
	 */
	private ProgressDialog dialog;

	/**
	 * Created in onCreate; onResume, onPause, onSaveInstanceState, onActivityResult and onDestroy
	 * all call into it, so it must exist before any of them runs.
	 */
	private UiLifecycleHelper uiHelper;
	/**
	 * Facebook session status callback handed to uiHelper; it passes every change on to
	 * onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
				onSessionStateChange(session, state, exception);
				
		}
	} ;

	/**
	 * Only logs: open states print a login line and closed states a logout line, and any other
	 * state prints nothing.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened()) {
			System.out.println("Logged in...");
		} else if (state.isClosed()) {
			System.out.println("Logged out...");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promodetails);
		 btnLucky = (Button) findViewById(R.id.btn_wow);
			img_lucky_disp2 = (ImageView) findViewById(R.id.iv_wow_disp);
			// Swaps the icon on press and release; returning false leaves the event unconsumed, so
			// the click listener below still fires.
			btnLucky.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						img_lucky_disp2
								.setBackgroundResource(R.drawable.gift_hover);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {

						img_lucky_disp2
								.setBackgroundResource(R.drawable.luckyboxicon);
					}

					return false;
				}
			});

			// Opens the wow box with the shared enter and exit animation pair.
			btnLucky.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Mywowbox.class);
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.drawable.animation,
							R.drawable.animation2).toBundle();
					startActivity(intent, bndlanimation);
				}
			});

		// Passing savedInstanceState lets the helper restore a share dialog call that was still
		// pending when the activity was recreated.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// Reads the session's user details and keeps the value stored under the email key.
		sessionwow = new SessionManager(getApplicationContext());
		sessionwow.checkLogin();
		HashMap<String, String> user = sessionwow.getUserDetails();
		sessionemail = user.get("email");

		// Log the app's signature hash (used for the Facebook key hash)
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.solrelix.wow", PackageManager.GET_SIGNATURES);
			// Each signing certificate is hashed with SHA and Base64-encoded before logging;
			// Base64.DEFAULT adds a trailing line break to the encoded text.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e("hash key", keyHash);
			}
		} catch (NameNotFoundException e1) {
			Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

		imgshare = (ImageButton) findViewById(R.id.imageshare);
		// The share button delegates to facebook(), which checks the network and the installed app
		// before opening anything.
		imgshare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				facebook();

			}
		});

		btnMenu = (Button) findViewById(R.id.btn_menu);
		btn_menu_disp = (ImageView) findViewById(R.id.btn_menu_disp);
		// Same press and release icon swap as the wow-box button; returning false keeps the click
		// working.
		btnMenu.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					btn_menu_disp
							.setBackgroundResource(R.drawable.setting_hover);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					btn_menu_disp.setBackgroundResource(R.drawable.settingicon);
				}
				return false;
			}
		});

		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Promodetails.this, Settings.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(i, bndlanimation);

			}
		});

		btnback = (Button) findViewById(R.id.btn_back);
		btnhome = (Button) findViewById(R.id.btn_home);
		callButton = (ImageButton) findViewById(R.id.imagecalling);
		mContext = this;

		iv_back_disp = (ImageView) findViewById(R.id.iv_back_disp);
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

		// Back and home both start MainActivity; this activity is not finished by these handlers,
		// so it stays on the back stack.
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(i, bndlanimation);
			}

		});

		iv_home_disp = (ImageView) findViewById(R.id.iv_home_disp);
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

			@Override
			public void onClick(View v) {
				Intent j = new Intent(getApplicationContext(),
						MainActivity.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(j, bndlanimation);

			}
		});

		tvstore = (TextView) findViewById(R.id.tvstorename1);
		tvdealtitle = (TextView) findViewById(R.id.tv_deal);
		tvaddress1 = (TextView) findViewById(R.id.tvaddress1);
		tvaddress2 = (TextView) findViewById(R.id.tvaddress2);
		tvphoneno = (TextView) findViewById(R.id.tvcalling);
		tvshopdesc = (TextView) findViewById(R.id.tvshopdesc);
		tvdealname = (TextView) findViewById(R.id.tvdisc_deal);
		tvdiscpercent = (TextView) findViewById(R.id.tvdisc_percentage);
		tvoldmrp = (TextView) findViewById(R.id.tvdisc_oldmrp);
		tvnewmrp = (TextView) findViewById(R.id.tvdisc_newmrp);

		imgflyer = (ImageView) findViewById(R.id.imageView2);

		imgrvw = (ImageButton) findViewById(R.id.imagereview);
		imgmap = (ImageButton) findViewById(R.id.imagelocator);

		tvdist = (TextView) findViewById(R.id.tvlocationaway);

		// Extras are required: if the activity is started without them, getExtras returns null and
		// the getString calls below throw.
		Bundle bdl = getIntent().getExtras();
		String store_name = bdl.getString("STORE");

		bdl.getString("LOCATION");
		String store_address1 = bdl.getString("ADDRESS1");

		String store_address2 = bdl.getString("ADDRESS2");

		String store_phoneno = bdl.getString("PHONE");

		String store_desc = bdl.getString("SHOPDESC");
		String store_dealname = bdl.getString("STOREDEALNAME");
		String store_discpercent = bdl.getString("STOREDISCPERCENT");
		String store_oldmrp = bdl.getString("DEALOLDMRP");
		String store_newmrp = bdl.getString("DEALNEWMRP");
		// FLYERURL must be present, because a missing key yields null and toString then throws
		// NullPointerException, ending onCreate.
		String store_flyer = bdl.getString("FLYERURL").toString();
		Log.d("IMG FLY", store_flyer);
		String store_distance = bdl.getString("DISTANCE");

		tvstore.setText(store_name);
		tvdealtitle.setText(store_dealname);
		tvaddress1.setText(store_address1);
		// Log.d throws NullPointerException on a null message, so ADDRESS1 and ADDRESS2 must be
		// present here, and PRMID must be present in the review handler.
		Log.d(null, store_address1);
		tvaddress2.setText(store_address2);
		Log.d(null, store_address2);
		tvphoneno.setText(store_phoneno);
		tvshopdesc.setText(store_desc);
		Log.d(null, tvshopdesc.getText().toString());

		tvdealname.setText(store_dealname);
		tvdiscpercent.setText(store_discpercent);
		tvoldmrp.setText(store_oldmrp);
		// The strike-through flag is ORed onto the existing paint flags, so the view keeps its
		// other flags and the old price is drawn crossed out.
		tvoldmrp.setPaintFlags(tvoldmrp.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		tvnewmrp.setText(store_newmrp);
		tvdist.setText(store_distance);

		// share
		sharepicture = getIntent().getExtras().getString("SHARE");

		// Parts are joined exactly as written; for deal Shoes, discount 20%, store Corner Shop and
		// addresses Main St and City the text is "Wow Today's deal on Shoes-20%off now on
		// Shoesonly at Corner Shop, Main St,City.".
		message = "Wow Today's deal on " + store_dealname + "-"
				+ store_discpercent + "off " + "now on " + store_dealname
				+ "only at " + store_name + ", " + store_address1 + ","
				+ store_address2 + ".";
		names = "Check out the #WoW deal from " + store_name + ".";

		// The listener is registered before the call intent starts, so the off-hook and idle
		// changes of this call reach it; ACTION_CALL dials directly and needs the call permission.
		callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				con_no = tvphoneno.getText().toString();
				if (callListener == null) callListener = new EndCallListener();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + con_no));

				startActivity(intent);
			}
		});

		new ImageLoader(getApplicationContext());
		// The flyer is shown as HTML in the web view in both cases
		if (store_flyer.contains(".png") || store_flyer.contains(".jpg")
				|| store_flyer.contains(".jpeg") || store_flyer.contains(".bmp")
				|| store_flyer.contains(".gif") || store_flyer.contains(".PNG")
				|| store_flyer.contains(".JPG") || store_flyer.contains(".JPEG")
				|| store_flyer.contains(".BMP") || store_flyer.contains(".GIF")) {
			try {
				imgflyer.setVisibility(View.GONE);
				WebView mWebView = (WebView) findViewById(R.id.web_view);
				// The flyer string goes into the body unchanged, so the web view renders it as
				// HTML markup, with an empty base URL.
				String html = "<html><body>" + store_flyer + "</body></html>";
				mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			} catch (Exception e) {

			}

			TextView tvflyer = (TextView) findViewById(R.id.tvflyer);

			tvflyer.setText("");
		}

		else {
			imgflyer.setVisibility(View.GONE);
			WebView mWebView = (WebView) findViewById(R.id.web_view);
			String html = "<html><body>" + store_flyer + "</body></html>";
			mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		}

		// Re-reads the extras at click time; deal and discount come from the text views, and
		// everything else comes from the extras, passed to Review under short keys such as SN and
		// SA1.
		imgrvw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bd2 = getIntent().getExtras();

				String store_picture2 = bd2.getString("SHARE");
				String store_name2 = bd2.getString("STORE");

				String store_location2 = bd2.getString("LOCATION");
				String store_address12 = bd2.getString("ADDRESS1");
				String store_address22 = bd2.getString("ADDRESS2");

				String store_phoneno2 = bd2.getString("PHONE");
				String store_desc2 = bd2.getString("SHOPDESC");

				String store_promoid2 = bd2.getString("PRMID");
				Log.d(null, store_promoid2);

				String store_latitude2 = bd2.getString("LAT");
				String store_longitude2 = bd2.getString("LONG");
				String store_deal2 = tvdealname.getText().toString();
				String store_discount2 = tvdiscpercent.getText().toString();
				String store_distance2 = bd2.getString("DISTANCE");

				Intent i = new Intent(getApplicationContext(), Review.class);

				i.putExtra("SHARE", store_picture2);
				i.putExtra("SDEAL", store_deal2);
				i.putExtra("SDIS", store_discount2);
				i.putExtra("SDI", store_distance2);
				i.putExtra("SN", store_name2);
				i.putExtra("SL", store_location2);
				i.putExtra("SA1", store_address12);
				i.putExtra("SA2", store_address22);
				i.putExtra("SP", store_phoneno2);
				i.putExtra("SD", store_desc2);
				i.putExtra("PID", store_promoid2);
				i.putExtra("LAT", store_latitude2);
				i.putExtra("LONG", store_longitude2);

				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(i, bndlanimation);

			}
		});

		// Passes store, address, distance, coordinates and the STOREDEALNAME extra to the map
		// screen under the same short keys that Review receives.
		imgmap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bd3 = getIntent().getExtras();

				String store_name2 = bd3.getString("STORE");
				String store_address12 = bd3.getString("ADDRESS1");
				String store_address22 = bd3.getString("ADDRESS2");
				String store_distance2 = bd3.getString("DISTANCE");
				String store_latitude2 = bd3.getString("LAT");
				String store_longitude2 = bd3.getString("LONG");
				String store_dealname2 = bd3.getString("STOREDEALNAME");

				Intent i = new Intent(getApplicationContext(), Wowmap.class);

				i.putExtra("SN", store_name2);

				i.putExtra("SA1", store_address12);
				i.putExtra("SA2", store_address22);
				i.putExtra("SDI", store_distance2);
				i.putExtra("LAT", store_latitude2);
				i.putExtra("LONG", store_longitude2);
				i.putExtra("SDEAL", store_dealname2);

				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.drawable.animation,
						R.drawable.animation2).toBundle();
				startActivity(i, bndlanimation);
			}

		});

	}

	/**
	 * The call listener is unregistered first, so the telephony service stops calling back into
	 * this activity before the helper and the activity are torn down.
	 */
	@Override
	protected void onDestroy() {
		if (callListener != null) ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
		uiHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded after super so the helper resumes with the activity.
		uiHelper.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the helper store pending dialog state, which onCreate restores through
		// uiHelper.onCreate.
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();

	}

	/**
	 * Checks the network first, then the installed app, and shows a toast for the first check that
	 * fails. The progress dialog is shown and dismissed within this call. If the share dialog
	 * cannot be presented, nothing else appears.
	 */
	public void facebook() {

		if (!checkNetwork()) {
			Toast.makeText(getApplicationContext(),
					"Oops! No active Internet connection", Toast.LENGTH_SHORT)
					.show();
		} else if (!checkFbInstalled()) {

			Toast.makeText(getApplicationContext(),
					"You don't have Facebook application installed!",
					Toast.LENGTH_SHORT).show();

		} else {
			
			dialog = new ProgressDialog(this);
			dialog.setMessage("Please wait, while we get you to Facebook...");
			dialog.show();
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);

			if (FacebookDialog.canPresentShareDialog(this,
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						this)
						.setName(names)
						.setCaption(
								"Download #WOW for Deals Nearby from Google play store")
						.setLink(
								"https://play.google.com/store/apps/details?id=com.solrelix.wow")
						.setDescription(message).setPicture(sharepicture)
						.build();
				// present() launches the share dialog and returns a pending call; tracking it lets
				// uiHelper match the returned result in onActivityResult.
				uiHelper.trackPendingDialogCall(shareDialog.present());
			}
			dialog.dismiss();

		}

	}

	/**
	 * Scans every entry from getAllNetworkInfo and returns true when any WIFI or MOBILE network is
	 * connected. For example, a connected mobile network with wifi off gives true. Other types,
	 * such as ethernet, do not count.
	 */
	private boolean checkNetwork() {
		boolean WifiAvailable = false;
		boolean MobileAvailable = false;
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
		for (NetworkInfo netInfo : networkInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected())
					WifiAvailable = true;
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected())
					MobileAvailable = true;
		}
		return WifiAvailable || MobileAvailable;

	}

	/**
	 * True only when the package lookup succeeds; NameNotFoundException leaves the flag false, and
	 * the primitive is autoboxed to Boolean.
	 */
	public Boolean checkFbInstalled() {

		PackageManager pm = getPackageManager();
		boolean flag = false;
		try {
			pm.getPackageInfo("com.facebook.katana",
					PackageManager.GET_ACTIVITIES);
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return flag;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The helper gets every result first so share dialog outcomes reach the callback below
		// before the request code is examined.
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						Log.e("Activity",
								String.format("Error: %s", error.toString()));
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
						Log.i("Activity", "Success!");
					}
				});

		// For request 15 with RESULT_OK, the contact URI is queried for number and type, the first
		// row's number replaces tvphoneno, and the switch breaks. Any other result code reaches
		// the toast. RESULT_OK with no data or no row also breaks silently.
		switch (requestCode) {
		case 15:

			// Check whether the user has picked a phone number
			if (resultCode == RESULT_OK) {

				if (data != null) {
					Uri contactData = data.getData();

					if (contactData != null) {
						Cursor c = null;

						try {
							// Perform the query on the contact to get the Cursor
							// object back

							c = getContentResolver()
									.query(contactData,
											new String[] { Phone.NUMBER,
													Phone.TYPE }, null, null,
											null);

							// Was the query successful?
							if (c != null && c.moveToFirst()) {

								String number = (c.getString(0));
								tvphoneno.setText(number);

							}
						} finally {

							if (c != null) {
								// Closing in finally releases the cursor even when reading the row
								// throws.
								c.close();
							}
						}
					}
				}

				break;
			}
			Toast.makeText(this, "No phone number picked", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Session manager created in onCreate; sessionemail holds the user's email from it.
	 */
	SessionManager sessionwow;
	public String sessionemail;
	// share
	public String sharepicture, message, names;

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(this, MainActivity.class);
		Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
				getApplicationContext(), R.drawable.animation,
				R.drawable.animation2).toBundle();
		startActivity(intent, bndlanimation);

		// MainActivity is started first, then super finishes this activity, so the screen goes to
		// MainActivity with the custom animation.
		super.onBackPressed();

	}

	/**
	 * Traced for one call: off-hook sets callStarted and callstart, and the later idle records
	 * callEnd, clears the flag, finishes and restarts with the same intent, so the extras are read
	 * again. The immediate state report that listen delivers at registration arrives with
	 * callStarted false and is ignored.
	 */
	private class EndCallListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (TelephonyManager.CALL_STATE_RINGING == state) {
				Log.i("ContactCall", "RINGING, number: " + incomingNumber);
			}
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				Log.i("ContactCall", "OFFHOOK");
				callStarted = true;
				callstart = System.currentTimeMillis();
			}
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				Log.i("ContactCall", "IDLE");
				if (callStarted == true) {
					callStarted = false;
					callEnd = System.currentTimeMillis();
					Intent intent = getIntent();
					finish();
					startActivity(intent);
				} else {
				}
			} else {
			}
		}

    }

	/**
	 * Maps one hard-coded source name to the launcher icon, with bounds set to its intrinsic size;
	 * any other source returns null.
	 */
	private class ImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			int id=0;
			Drawable drawable=null;

			if(source.equals("hughjackman.jpg"))
			{
				id = R.drawable.ic_launcher;

			drawable = Promodetails.this.getResources()
					.getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			}
			return drawable;
		}

	}

}
