/*
 * Shows a splash screen that decides where the app goes next, based on the login flag and on
 * whether a location can be read. With a location and a logged-in user, the stored uid, email and
 * name are passed back to createLoginSession together with the current coordinates, and
 * MainActivity opens at once. With a location but no login, a background thread counts a progress
 * bar up to 100 and then opens the pager screen. Without a location, a settings prompt is shown,
 * the bar is hidden and no screen is opened.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrelix.wow.pager.ViewPagerClass;

import java.util.HashMap;

public class Start_screen extends Activity{
	
	
	AlertDialogManager alert = new AlertDialogManager();
	GPSTracker gps;
	
	public String sessionname,sessionemail,sessionuid,lat1,long1;
	SessionManager sessionwow;
	
	/*
	 * ProgressBar for the Application
	 */
	private ProgressBar progressBar;
    /**
     * Written by the counting thread and read by the runnables it posts, which run later on the
     * main thread.
     */
    private int progressStatus = 0;
    private TextView textView;
    /**
     * Created with no looper argument during construction on the main thread, so the runnables
     * posted to it run on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();

	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start_screen);
        
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        textView =(TextView) findViewById(R.id.textView1);
        
        
        
        
        
        sessionwow = new SessionManager(getApplicationContext());
        
        Boolean checkuserstatus = sessionwow.isLoggedIn();
        
        
        
        // get user data from session
        HashMap<String, String> user = sessionwow.getUserDetails();
        
        // email, name and uid
		sessionemail=user.get("email");
		sessionname= user.get("name");
		sessionuid=user.get("uid");
		
		
		
		
    // check if GPS enabled
		gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
		 double latitude = gps.getLatitude();
			lat1=String.valueOf(latitude);
		 double longitude = gps.getLongitude();
			long1=String.valueOf(longitude);
		
			
			
	/**
	 * check the session for the user status	
	 */
			
			if(checkuserstatus==true){
    			Intent i = new Intent(Start_screen.this, MainActivity.class);
    			
    			// Saves the session again with the same uid, email and name plus the newly read
    			// coordinates before MainActivity starts.
    			sessionwow.createLoginSession(sessionuid,sessionemail,sessionname,lat1,long1);
    			startActivity(i);
    			finish();
			
    		}
			
		
	/*
	 * Call progress bar.	
	 */
	if(checkuserstatus==false){		
		new Thread(new Runnable() {
            public void run() {
                // 100 steps with a 25 ms sleep each take about 2.5 seconds before the pager opens.
                while (progressStatus < 100) {
                    progressStatus += 1;
                    // Update the progress bar and display the 
                    //current value in the text view
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            textView.setText(progressStatus+"%");
                        }
                    });
                    try {
                        // Sleep for 25 milliseconds.
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Skips opening the pager if this activity is already finishing, for example after
                // the user left during the countdown.
                if (isFinishing()) return;
             
                Intent i = new Intent(Start_screen.this, ViewPagerClass.class);
				Bundle bndlanimation = 
 			               ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
 			       startActivity(i, bndlanimation); 
 			       finish();
            }
        }).start();
	} // close if(checkuserstatus==false)
	
		} else 
		{
			// Without a location neither branch above runs, so the screen stays here showing the
			// prompt with the bar hidden.
			gps.showSettingsAlert();
			progressBar.setVisibility(View.GONE);
		}
	
	
	
       
}
}
