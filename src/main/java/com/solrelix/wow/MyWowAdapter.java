/*
 * Binds a list of deal rows, each a string-keyed map, into recycled row views, styles each row by
 * its extra-offer, scratched and winner flags, and handles two taps per row. The "more" button
 * opens a lucky or unlucky dialog; confirming it starts a background HTTP request, records the row
 * through setRowPosition and refreshes the list, and the request's completion asks the hosting
 * MainActivity to reload. The store box opens Promodetails with the row's fields as extras.
 * Several fields (userId, awardId, winner, oldPrize, luckyofr) are shared and overwritten by every
 * bind or tap, so they hold the values of whichever row was touched last.
 */
package com.solrelix.wow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.unique.atanu.projects.lib.Utilities;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements Animation.AnimationListener, though its three callbacks at the end of the class
 * are empty.
 */
public class MyWowAdapter extends BaseAdapter implements Animation.AnimationListener {
	ListView wowListView;
	private Context context;
	/**
	 * Each map is one row; values are read back with String or CharSequence casts, so a non-string
	 * value under a key such as "discount" fails with a ClassCastException during binding.
	 */
	private List<HashMap<String, Object>> mData;
	private int mResource;
	private int mDropDownResource;private int[] mTo;
	private String[] mFrom;
	private SimpleAdapter.ViewBinder mViewBinder;
	private LayoutInflater mInflater;
	/**
	 * Every row index passed to setRowPosition is appended in call order; a row confirmed twice
	 * appears twice.
	 */
	ArrayList<Integer> arrPos;
	/**
	 * Starts at -1 and only changes once a dialog is confirmed.
	 */
	int rowPosition;
	private int rowPos;
	
	/**
	 * These are rewritten in getView for each bound row and again in the dialog handlers, so they
	 * describe the most recently bound or tapped row rather than any fixed one.
	 */
	String userId;
	String awardId;
	String luckyofr;
	String oldPrize;
	int newdiscount;
	String winner;
	boolean onlinchk;
	ImageView myimg;
	RelativeLayout mybganim;
	String mybgcolor;
	String subExtraDiscount;
	
	public MyWowAdapter(Context context,ListView wowListView, List<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		this.context = context;
		this.mData = data;
		this.mDropDownResource = resource;
		this.mResource = resource;
		this.mFrom = from;
		this.mTo = to;
		arrPos=new ArrayList<Integer>();
		rowPosition=-1;
		awardId="";
		userId="";
		// True until the first setRowPosition call clears it; setonlinchk can set it either way.
		onlinchk=true;
		this.wowListView=wowListView;
		Log.d("My Hash",mData.toString());
		// The imageLoader field initializer has already run here, because Java runs field
		// initializers before the constructor body even though the field is declared further down;
		// the shared loader is initialised only when nothing has done so before.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Thumbnails are cached in memory and on disk, downsampled by powers of two, and rotated
		// according to EXIF data.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true).build();
	
	}
	public int getRowPosition(){
		Log.d("Kiran get Position----->", ""+rowPosition);
		return rowPosition;
	}

	/**
	 * Called from both dialog OK handlers before notifyDataSetChanged, so the redraw that follows
	 * can see the new position and the cleared flag.
	 */
	public void setRowPosition(int rowPosition) {
		Log.d("Kiran Set Position----->", ""+rowPosition);
		onlinchk=false;
		arrPos.add(rowPosition);
		this.rowPosition =  rowPosition;
		
	}
	public boolean getonlinchk(){
     return onlinchk;
     }
	public void setonlinchk(boolean onlinchk){
	    Log.d("I am Kiran rank----->", ""+rowPosition);
	     this.onlinchk=onlinchk;
	     }

	public int getCount() {
		Log.d("Total Size", "" + mData.size());
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each call rebinds the whole row from mData and installs fresh click listeners, so nothing
	 * from a recycled view's earlier position should survive the bind.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		 final LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Views are inflated and looked up only once per row view; reused views get their cached
		// references back from the tag.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.demo, null);
			holder = new ViewHolder();
			holder.btnMore = (Button) convertView.findViewById(R.id.btnMore);
			holder.tvdistance = (TextView) convertView.findViewById(R.id.tvdistance);
			holder.tvdisc_percentage = (TextView) convertView.findViewById(R.id.tvdisc_percentage);
			holder.tvdisc_text = (TextView) convertView.findViewById(R.id.tvdisc_text);
			holder.tvdisc_oldmrp = (TextView) convertView.findViewById(R.id.tvdisc_oldmrp);
			holder.tvdisc_newmrp = (TextView) convertView.findViewById(R.id.tvdisc_newmrp);
			holder.tvdealname = (TextView) convertView.findViewById(R.id.tvdealname);
			holder.tvstorename = (TextView) convertView.findViewById(R.id.tvstorename);
			holder.imgthumb = (ImageView) convertView.findViewById(R.id.imgthumb);
			holder.bgstoreBox = (RelativeLayout) convertView.findViewById(R.id.bgPromo);
			holder.ll_discbox = (LinearLayout)convertView.findViewById(R.id.ll_discbox);
			holder.myView=convertView.findViewById(R.layout.customdialoglucky);
			holder.myImg=(ImageView) convertView.findViewById(R.id.myImg);
			holder.storeBox = (LinearLayout)convertView.findViewById(R.id.storeBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}            
		
		
		ImageView myImg=holder.myImg;
		
			 // Kept final so the unlucky dialog, built later inside the click listener, can show
			 // this row's discount.
			 final String discountOld=(String)mData.get(position).get("discount");
			
			holder.tvdistance.setText((CharSequence)mData.get(position).get("dis"));
			holder.tvdisc_percentage.setText((CharSequence)mData.get(position).get("discount"));
			holder.tvdisc_text.setText((CharSequence)mData.get(position).get("offnow"));
			holder.tvdisc_oldmrp.setText((CharSequence)mData.get(position).get("maindisc"));
			holder.tvdisc_newmrp.setText((CharSequence)mData.get(position).get("newDisc"));
			holder.tvdealname.setText((CharSequence)mData.get(position).get("deal"));
			holder.tvstorename.setText((CharSequence)mData.get(position).get("store"));
			String myUrl=(String)mData.get(position).get("thumbnail");
			final String moreOfr=(String)mData.get(position).get("moreofrchk");
			String isLucky=(String)mData.get(position).get("islucky");
			String is_scratched=(String)mData.get(position).get("is_scratched") ;
			userId=(String)mData.get(position).get("userId");
			awardId=(String)mData.get(position).get("awardId");
			try{
			winner=(String)mData.get(position).get("winner") ;
			}catch(Exception e){
				e.printStackTrace();
			}
			oldPrize=(String)mData.get(position).get("discount");
			// Concatenating with "" turns a missing key into the text "null" instead of a null
			// reference.
			luckyofr= "" + mData.get(position).get("luckyofrchk");
			
			// Every row is first reset to the default look (pink tab, white text, visible button,
			// no background) because a recycled view still carries the colours and visibility of
			// the row it last showed.
			Drawable draw = context.getResources().getDrawable(R.drawable.pinktab);
			holder.ll_discbox.setBackground(draw);
			holder.tvdisc_newmrp.setTextColor(Color.WHITE);
			holder.tvdisc_oldmrp.setTextColor(Color.WHITE);
			holder.tvdisc_percentage.setTextColor(Color.WHITE);
			holder.tvdisc_text.setTextColor(Color.WHITE);
			holder.btnMore.setVisibility(View.VISIBLE);
			holder.bgstoreBox.setBackground(null);
			// An empty or "0" extra offer hides the button on white. Otherwise, scratched and lost
			// hides it on white, scratched and won also switches to the white-background tab with
			// red text, and an unscratched row keeps the default look with the button visible.
			if( !moreOfr.equals("") && !moreOfr.equals("0")){
				
				if(moreOfr.length()>0 && is_scratched.equalsIgnoreCase("true") && winner.equalsIgnoreCase("false")){
				holder.btnMore.setVisibility(View.GONE);
				holder.bgstoreBox.setBackgroundColor(Color.WHITE);
				}else if(moreOfr.length()>0 && is_scratched.equalsIgnoreCase("true") && winner.equalsIgnoreCase("true")){
					Drawable draw1 = context.getResources().getDrawable(R.drawable.pinktabwhitebg);
					holder.ll_discbox.setBackground(draw1);
					holder.tvdisc_newmrp.setTextColor(Color.RED);
					holder.tvdisc_oldmrp.setTextColor(Color.RED);
					holder.tvdisc_percentage.setTextColor(Color.RED);
					holder.tvdisc_text.setTextColor(Color.RED);
					holder.btnMore.setVisibility(View.GONE);
					holder.bgstoreBox.setBackgroundColor(Color.WHITE);
					}
				
			}
			else{
				holder.btnMore.setVisibility(View.GONE);
				holder.bgstoreBox.setBackgroundColor(Color.WHITE);
				
			}
			
			  // Loads asynchronously; animateFirstListener fades the image in only the first time
			  // its URL finishes loading.
			  imageLoader.displayImage(myUrl, holder.imgthumb, options, animateFirstListener);
			 
			// The row index travels on the button's tag so the handler reads back the row it was
			// bound for.
			holder.btnMore.setTag(position);
			
			holder.btnMore.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View v) {
					final int row = (Integer) v.getTag();
					Log.d("LUCKY12345---->",mData.get(row).get("luckyofrchk")+":::::");
					final String islucky=(String)mData.get(row).get("luckyofrchk");
					String is_scratched=(String)mData.get(row).get("is_scratched") ;
					
					// Unscratched offer: show the lucky or unlucky dialog and report the result
					if (is_scratched.equalsIgnoreCase("false") && islucky.equalsIgnoreCase("true")){
					
					
					final Dialog dialog = new Dialog(
							context,R.style.NewDialog);
					// Must be set on the dialog window before show() for the custom enter and exit
					// animation to apply.
					dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
					
					// requestWindowFeature has to come before setContentView, which is why this
					// order is kept.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog.setContentView(R.layout.customdialoglucky);
					TextView textheadlucky1 = (TextView) dialog
							.findViewById(R.id.textheadlucky1);
					TextView textheadlucky2 = (TextView) dialog
							.findViewById(R.id.textheadlucky2);
					
					textheadlucky1.setText("CONGRATS!");
					textheadlucky2.setText("YOU HAVE WON " + moreOfr + " % MORE DICSOUNT OVER THE DEAL!");
					
					
					Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
					// if button is clicked, close the custom dialog
					dialogButton.setOnClickListener(new View.OnClickListener() {
					
						public void onClick(View v) {
							userId=(String)mData.get(row).get("userId");
							awardId=(String)mData.get(row).get("awardId");
							Log.d("My Userid123----------->",userId);
							Log.d("My Award Id123------------->",awardId);
							
							
							String promoid=(String)mData.get(row).get("promosid") ;
							// The request runs in the background; setRowPosition and the redraw
							// happen right away without waiting, and the full list reload only
							// comes later from onPostExecute.
							new AwardInfoAsyn(userId,promoid).execute("");
							setRowPosition(row);
							notifyDataSetChanged();
							dialog.dismiss();
						}
					});
					
					dialog.show();
					}else if (is_scratched.equalsIgnoreCase("false") && islucky.equalsIgnoreCase("false")){
						
						
							final Dialog dialog = new Dialog(context,R.style.NewDialog);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							
							dialog.setContentView(R.layout.customdialog);
							TextView texthead1 = (TextView) dialog.findViewById(R.id.texthead1);
							TextView texthead2 = (TextView) dialog.findViewById(R.id.texthead2);
							texthead1.setText("Your discount is still " + discountOld);
							texthead2.setText("Try again for another promotion.You may get WoW Discount over them!");
							Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
							// Stored in a shared field, so it refers to the background view of the
							// most recently opened unlucky dialog.
							mybganim=(RelativeLayout)dialog.findViewById(R.id.mybganim);
							
							// if button is clicked, close the custom dialog
							dialogButton.setOnClickListener(new View.OnClickListener() {
								
								
								public void onClick(View v) {
								
									
									userId=(String)mData.get(row).get("userId");
									awardId=(String)mData.get(row).get("awardId");
									String promoid=(String)mData.get(row).get("promosid") ;
									
									try{
									winner=(String)mData.get(row).get("winner") ;
									}catch(Exception e){
										e.printStackTrace();
										
									}
									Log.d("My Userid123----------->",userId);
									Log.d("My Award Id123------------->",awardId);
									
									// The unlucky path reports through a GET request, while the
									// lucky path posts.
									new UnluckyInfoAsyn(userId,promoid).execute("");
									setRowPosition(row);
									notifyDataSetChanged();
									dialog.dismiss();
								}
							});
							
							dialog.show();
						}
					else if(is_scratched.equalsIgnoreCase("true")){
						if(winner.equalsIgnoreCase("true")){
							
						}
					}
					
				}
			});
			
			holder.storeBox.setTag(position);
			holder.storeBox.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					int row = (Integer) v.getTag();
					// Each row field is passed as a string extra under an upper-case key, so the
					// detail screen receives a snapshot of the row taken at tap time.
					Intent detailPromo=new Intent(context,Promodetails.class);
					detailPromo.putExtra("STORE",(String)mData.get(row).get("store"));
					detailPromo.putExtra("LOCATION",(String)mData.get(row).get("location"));
					detailPromo.putExtra("ADDRESS1",(String)mData.get(row).get("add1"));
					
					detailPromo.putExtra("ADDRESS2",(String)mData.get(row).get("add2"));
					detailPromo.putExtra("PHONE",(String)mData.get(row).get("contct"));
					detailPromo.putExtra("SHOPDESC",(String)mData.get(row).get("descpt"));
					detailPromo.putExtra("STOREDEALNAME",(String)mData.get(row).get("deal"));
					detailPromo.putExtra("STOREDISCPERCENT",(String)mData.get(row).get("discount"));
					
					detailPromo.putExtra("DEALOLDMRP",(String)mData.get(row).get("maindisc"));
					detailPromo.putExtra("DEALNEWMRP",(String)mData.get(row).get("newDisc"));
					// The flyer value is passed through Utilities.convertToHtmlText and then
					// flattened back to plain text with toString().
					detailPromo.putExtra("FLYERURL",Utilities.convertToHtmlText((String)mData.get(row).get("flyerimage")).toString());
					detailPromo.putExtra("DISTANCE",(String)mData.get(row).get("dis"));
					detailPromo.putExtra("LAT",(String)mData.get(row).get("latitude"));

					detailPromo.putExtra("LONG",(String)mData.get(row).get("longitude"));
					detailPromo.putExtra("SHARE",(String)mData.get(row).get("share"));
					detailPromo.putExtra("PRMID",(String)mData.get(row).get("promosid"));
					
					context.startActivity(detailPromo);
				}
			});
	
			return convertView;
	}

	/**
	 * Reports a won offer for one user and promotion, then triggers a list reload on the UI
	 * thread. The ids are captured at construction, so later changes to the adapter's shared
	 * userId field do not affect a request already created.
	 */
	private class AwardInfoAsyn extends AsyncTask<String, Void, String> {
		private String userId;
		private String promoId;

		public AwardInfoAsyn(String userId, String promoId) {
			this.userId=userId;
			this.promoId=promoId;
			Log.d("My Userid  789----------->",userId);
			Log.d("My promo Id 789------------->",promoId);

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			JSONObject user_obj = new JSONObject();
			Log.d("My Userid  99999----------->",userId);
			Log.d("My Award    99999------------->",promoId);
			
			String result = serverCallPost("http://www.dealserver.example/wow/android/insert_lucky.php?user_id="+ userId +"&promo_id="+ promoId,user_obj);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
				Log.e("RESULT===", "Log in---" + result);
				// An empty string, returned by serverCallPost after any failure, or "[]" skips
				// parsing and the reload. Otherwise the reply must have the form
				// {"data":{"message":...}}, and context must be a MainActivity or the cast fails.
				if (result != null && !result.equals("") && !result.equals("[]")) {
					try {
						JSONObject data_obj = new JSONObject(result);
						JSONObject d = data_obj.getJSONObject("data");
						String status = d.getString("message");
						Log.i("stat",status);
						((MainActivity) context).reloadList();

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}	
		}

		/**
		 * Returns the full response body as a string, or "" if building the request, executing it
		 * or reading the body throws.
		 */
		public String serverCallPost(String Url, JSONObject parameter) {
			String jsonstring = "";
			Log.d("url---", Url + ">>");
			Log.v("parameter---", parameter.toString());
			HttpClient client = new DefaultHttpClient();
			// Only the connection timeout of 10000 ms (10 s) is set here.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			try {
				HttpPost post = new HttpPost(Url);
				StringEntity se = new StringEntity(parameter.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);
				HttpResponse response = client.execute(post);
				if (response != null) {
					InputStream in = response.getEntity().getContent(); // Get
																		// the
																		// data
																		// in
																		// the
																		// entity
					BufferedInputStream bis = new BufferedInputStream(in);
					// 20 is just the starting capacity; the buffer grows as bytes are appended one
					// at a time.
					ByteArrayBuffer baf = new ByteArrayBuffer(20);

					int current = 0;
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
					// Decodes with the platform default charset.
					jsonstring = new String(baf.toByteArray());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block on both success and failure, so each call's client releases
			// its connections.
			client.getConnectionManager().shutdown();

			return jsonstring;
		}
	}

	
	/**
	 * Reports a lost offer the same way AwardInfoAsyn reports a win, with the same reply handling
	 * and reload, but through a GET request.
	 */
	private class UnluckyInfoAsyn extends AsyncTask<String, Void, String> {
		private String userId;
		private String promoId;

		public UnluckyInfoAsyn(String userId, String promoId) {
			this.userId=userId;
			this.promoId=promoId;
			Log.d("My Userid  789----------->",userId);
			Log.d("My prmo Id 789------------->",promoId);

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			JSONObject user_obj = new JSONObject();
			
			Log.d("My Userid  99999----------->",userId);
			Log.d("My Award    99999------------->",promoId);
			
			String result = serverCallGet("http://www.dealserver.example/wow/android/unlucky.php?user_id="+ userId +"&promo_id="+ promoId);
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
				Log.e("RESULT===", "Log in---" + result);
				if (result != null && !result.equals("") && !result.equals("[]")) {
					try {
						JSONObject data_obj = new JSONObject(result);
						JSONObject d = data_obj.getJSONObject("data");
						String status = d.getString("message");
						Log.i("stat",status);
						((MainActivity) context).reloadList();

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}	
		}

		/**
		 * Same post-and-read-all logic as AwardInfoAsyn.serverCallPost.
		 */
		public String serverCallPost(String Url, JSONObject parameter) {
			String jsonstring = "";
			Log.d("url---", Url + ">>");
			Log.v("parameter---", parameter.toString());
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			try {
				HttpPost post = new HttpPost(Url);
				StringEntity se = new StringEntity(parameter.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);
				HttpResponse response = client.execute(post);
				if (response != null) {
					InputStream in = response.getEntity().getContent(); // Get
																		// the
																		// data
																		// in
																		// the
																		// entity
					BufferedInputStream bis = new BufferedInputStream(in);
					ByteArrayBuffer baf = new ByteArrayBuffer(20);

					int current = 0;
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
					jsonstring = new String(baf.toByteArray());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();

			return jsonstring;
		}
		/**
		 * Same byte-by-byte read, 10 s connection timeout, "" on failure and connection shutdown
		 * as the POST helper, but with no request body.
		 */
		public String serverCallGet(String Url) {
			String jsonstring = "";
			Log.d("url---", Url + ">>");
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			try {
				HttpGet post = new HttpGet(Url);
				HttpResponse response = client.execute(post);
				if (response != null) {
					InputStream in = response.getEntity().getContent(); // Get
																		// the
																		// data
																		// in
																		// the
																		// entity
					BufferedInputStream bis = new BufferedInputStream(in);
					ByteArrayBuffer baf = new ByteArrayBuffer(20);

					int current = 0;
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
					jsonstring = new String(baf.toByteArray());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();

			return jsonstring;
		}
	}

	
	

	/**
	 * Holds the views looked up once per inflated row, attached to the row view as its tag.
	 */
	private class ViewHolder {
		TextView tvTitle,tvdistance,tvdisc_percentage,tvdisc_text,tvdisc_oldmrp,tvdisc_newmrp,tvdealname,tvstorename; 
		ImageView imgthumb,myImg;
		Button btnMore;
		RelativeLayout bgstoreBox;
		LinearLayout ll_discbox,storeBox;
		View myView;
		
	}
	
	/**
	 * Fades a thumbnail in over 500 ms only the first time its URL finishes loading successfully;
	 * a null bitmap is neither animated nor recorded.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of already-shown URLs is shared by every listener
		 * in the process and safe to touch from the loader's threads.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The contains check and the add below are two separate calls, not one atomic
				// step, so two simultaneous first loads of the same URL could both fade in.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Obtained from the library's process-wide instance, so every adapter shares one loader and
	 * its caches.
	 */
	public com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public void onAnimationEnd(Animation animation) {
	}
	public void onAnimationRepeat(Animation animation) {
		
	}
	public void onAnimationStart(Animation animation) {
		
	}

}
