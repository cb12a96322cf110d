/*
 * Shows the settings screen: onCreate fills three long text fields for the privacy, terms and
 * about dialogs, reads the session email, then wires the buttons it finds by id to their actions.
 * The profile, logout and back buttons open other activities with one shared pair of custom enter
 * and exit animations, while contact opens its screen with the default transition. The privacy,
 * terms and about buttons each build a dark dialog that cannot be cancelled and that shows the
 * matching text field. onCreate fills those fields before it attaches any listener, so they are
 * set before any click. Share hands a plain-text message to a system chooser, and both the Back
 * key and the on-screen back button lead to MainActivity.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.solrelix.wow.library.UserFunctions;

import java.util.HashMap;

/**
 * An Activity, so it has to be declared in the app manifest to be started; all setup happens in
 * onCreate, and shareTextUrl and onBackPressed are the only other methods of the class itself.
 */
public class Settings extends Activity {

	/**
	 * Button fields assigned from the layout in onCreate; they stay null until setContentView and
	 * the findViewById calls have run, so nothing may use them before that.
	 */
	public Button btnLogout,btnprf,btnPrivacy,btnback,btnContact;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * The three text fields are read each time their dialog's button is clicked, not when the
	 * listener is attached, so changing one at runtime changes what the next dialog shows.
	 */
	public String messagePrivacy,messageTos,messageAbout,sessionemail;
	/**
	 * Session helper built from the application context in onCreate; it is used both to read user
	 * details and to log out.
	 */
	SessionManager sessionwow;
	UserFunctions userFunctions;
	/**
	 * Refers to this activity instance because field initializers run as part of construction; the
	 * dialog builders below need an activity context, since a dialog shown with the application
	 * context fails for lack of a window token.
	 */
	final Context context = this;
	/**
	 * Arrow icon beside the back button; the back button's touch listener swaps its background to
	 * give pressed feedback.
	 */
	ImageView img_back_setting_disp;






	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; calling it after content has been
		// added throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		// Paired newlines separate sections and single newlines end list lines; the dialog shows
		// the message as plain text, so these breaks are the only layout the text gets, and the
		// leading newline leaves a blank line under the dialog title.
		messagePrivacy ="\nEffective on 2014-08-29"+"\n"+"\n"+
        "This privacy statement describes how Sampleco Inc. collects "
	    +"and uses the personal information you provide. It also describes the choices available to you "
	    +"regarding our use of your personal information and how you can access and update this information."+"\n"+"\n"+

		"Location Services"+"\n"+"\n"+ 
		"Some services on this site make use of location-based data. If you allow " 
        +"these services, we will collect information about the Wi-fi routers closest to you and the cell IDs of the towers closest to you."
        +"We use this information to provide the requested location-based service, not to identify you. " 
        +"You will be asked for your permission each time a location-based service is requested."+"\n"+"\n"+

        "- Provide you content based upon your location."+"\n"+ 
        "- Provide you local search results."+"\n"+ 
        "- Provide you special local offers."+"\n"+ 
        "- Enable designated individuals to track your location or you to track the location of others."+"\n"+ 
        "- Map routes and provide directions to locations that you specify."+"\n"+"\n"+ 


		"Collection and Use"+ "\n"+"\n"+
        
        "We collect the following personal information from you:"+"\n"+"\n"+ 
        "- Contact Information such as name, email address, mailing address, phone number"+"\n"+ 
        "- Unique Identifiers such as user name, account number, password"+"\n"+"\n"+ 
		
		"As is true of most Web sites, we automatically gather information about your computer such as your IP address, browser type, referring/exit pages, and operating system."+"\n"+"\n"+

        "We use this information to:"+"\n"+"\n"+ 

        "- Assess your needs to determine suitable products or services"+"\n"+ 
        "- Send product updates or warranty information"+"\n"+ 
        "- Respond to customer service requests"+"\n"+ 
        "- Administer your account"+"\n"+ 
        "- Send you push notifications when you are using our app. If you do not want these notifications, "+ 
         "you can manage your preference either through your device or app settings depending on your "+
         "device type. You can also contact us at admin@sampleco.example"+"\n"+
        "- Send you marketing communications"+"\n"+ 
        "- Improve our App and marketing efforts"+"\n"+ 
        "- Conduct research and analysis"+"\n"+ 
        "- Respond to your questions and concerns"+"\n"+
        "- Display content based upon your interests"+"\n"+"\n"+

        " You may sign in using your OpenID. This ID may be tied to your mobile phone number to verify " 
        +"you have access to the mobile device. Your sign-in credentials are used to sign you into your account"+"\n"+"\n"+ 

		"Choice / Opt-Out"+ "\n"+"\n"+
		"You may opt-out of receiving our newsletter or marketing emails from us by following the unsubscribe instructions included in each newsletter or marketing email or you can contact us at admin@sampleco.example"+"\n"+"\n"+

		"Social Networks" +"\n"+"\n"+
		"We enable you to create a profile, and share information such as messages, photos, and "+
		"videos with others within your network. We cannot control the actions of others with whom "+ 
		"you may choose to share your pages and information. Also we cannot guarantee that the content you post" 
		+" on our site will not be viewed by others outside your network"+"\n"+"\n"+

		"Information Obtained from Third Parties"+"\n"+"\n"+
		
		"If you provide us personal information about others, or if others "+
		"give us your information, we will only use that information for the "+
		"specific reason for which it was provided to us"+"\n"+"\n"+
		
		"Sharing Your Information"+"\n"+"\n"+
		
		"We will share your information with third parties only in the ways that are described in this privacy statement."+
				"We may provide your personal information to companies that provide services to help us with our business activities such as shipping your order or offering customer service. These third parties are "+
        "authorized to use your personal information only as necessary to provide these services to us."+"\n"+"\n"+
        "We may disclose your personal information"+"\n"+"\n"+
		
        "- as required by law, such as to comply with a subpoena, or similar legal process"+"\n"+
        "- when we believe in good faith that disclosure is necessary to protect our rights, protect your safety or the safety of others"+", " 
        +"investigate fraud, or respond to a government request"+"\n"+
		"- if Sampleco Inc. is involved in a merger, acquisition, or sale of all or a portion of its assets, you will be notified via email and/or a prominent notice on our Web site of any change in ownership or "+
        "uses of your personal information, as well as any choices you may have regarding your personal information"+"\n"+
		"- to any other third party with your prior consent to do so"+"\n"+"\n"+
		
        "We make your personal information available to other companies so that they can market their " 
        +"products or services to you. If you do not want us to make "
        +"your personal information available to these companies, contact us at admin@sampleco.example"+"\n"+"\n"+
         
        "Tracking and Ads"+"\n"+"\n"+
		
        "We partner with a third party ad network to either display advertising on our App or to manage our advertising on other sites. " 
        +"Our ad network partner uses technologies to collect non-personally identifiable information about your activities on this and other" 
        +" Apps to provide you targeted advertising based upon your interests"+"\n"+"\n"+
		
		"Security" +"\n"+"\n"+
		
        "The security of your personal information is important to us. When you provide sensitive information (such as a credit card number) to us, "
        +"we encrypt the transmission of that information using secure socket layer technology (SSL)." +"\n"+
        "We follow generally accepted industry standards to protect the personal information submitted to us, both during transmission and once we "+ 
        "receive it. No method of transmission, or method of electronic storage, is 100% secure. Therefore, we cannot guarantee its absolute security." +"\n"+
        "If you have any questions about security on our Web site, you can contact us at admin@sampleco.example. We will retain your information for as long as your account is active or as needed to provide you services. If you "+
        "wish to cancel your account or request that we no longer use your information to provide you services" 
        +" contact us at admin@sampleco.example. We will retain and use your information "+
        "as necessary to comply with our legal obligations, resolve disputes, and enforce our agreements."+"\n"+"\n"+
		
		"Other Information"+"\n"+"\n"+
		
		"Correcting and Updating Your Personal Information"+"\n"+"\n"+
		
		"To review and update your personal information to ensure it is accurate, contact us at admin@sampleco.example"+"\n"+"\n"+
		
		"Notification of Privacy Statement Changes"+"\n"+"\n"+
		
        "We may update this privacy statement to reflect changes to our information practices. If we make any material changes we will "+ 
        "notify you by email (sent to the e-mail address specified in your account) or by means of a notice on this Site prior to the change"+ 
        " becoming effective. We encourage you to periodically review this page for the latest information on our privacy practices."+"\n"+"\n"+"\n"+
		
		"Contact"+"\n"+"\n"+
		
		"You can contact us about this privacy statement by writing or email us at the address below:"+"\n"+"\n"+ 

        "Sampleco Inc."+"\n"+
        "1 Example Road,"+"\n"+
        "Example Park #01-01," +"\n"+
		"Singapore 000000."+"\n"+
		"Email: admin@sampleco.example"+"\n"+
		"Phone: +65-60000000";
		
// Short text for the about dialog; like the other two texts it begins with a newline so there is a
// gap under the title.
messageAbout="\n"+"App Version: 1.0.0"+"\n"+"\n"+
		"WOW is a revolutionary location based promotion listing mobile application, available on " 
		+"both Android and iOS platforms."+"\n"+"\n"+"WOW enables the users to search for the nearest promotions "
		+ "offered by shops just around his/her foot print, as well as enables shop owners to "
		+ "effectively publish their deals to the most convenient audience just around its location."+"\n"+"\n"
		+"WOW makes it little easier to never miss a great deal besides everyone! "
		+ "WOW is operated worldwide by Sampleco Inc. registered in Singapore in 2014.";
		
// Made only of string literals joined with +, which Java treats as one constant expression, so no
// concatenation work happens when onCreate runs; the same holds for the two texts above.
messageTos=
"\n"+"Effective Date: 29th August, 2014"+"\n"+"\n"+
"PLEASE READ THIS MOBILE APPLICATION TERMS OF USE AGREEMENT CAREFULLY BEFORE DOWNLOADING THE APPLICATION. " 
+"By downloading, accessing and/or using this mobile application (the “Application”) owned by Sampleco Inc (“Sampleco”), "
+"you signify that you have read, understand, and agree to be bound by all of the terms and conditions as set forth in this Terms of "
+"Use Agreement (“Agreement”). Sampleco’s Privacy Policy is subject to and incorporated by reference into this Agreement"
+" (collectively, the “Mobile Application Documentation”). Sampleco may change the terms of the Agreement at any time and without notice, " 
+"effective upon the posting of the revised Agreement. Your continued use of the Application shall be considered your acceptance of the " 
+"revised Agreement. You must have the most current version of the Application to ensure that it is working properly. It is your responsibility "
+"to periodically check the Application, to determine if you have the most current version of the Application. If you do not agree to this Agreement, do not download the Application."+"\n"+"\n"
+"No Warranties"+"\n"+"\n"
+"The Application is provided subject to all of the terms set forth in the Mobile Application Documentation. Sampleco does not warrant that: " 
+"(i) its Application will be constantly available, or available at all; (ii) that the information in this Application is complete, true, accurate, " 
+"(iii) your opt-out choices will be successfully executed in all cases, or (iv) the Application is free of defects or errors. The Application " 
+"is provided “As Is”.  Sampleco expressly disclaims any warranty regarding the Application, including any implied warranty of merchantability, " 
+"fitness for a particular purpose, or failure of performance."+"\n"+"\n"
+"Limitations of Liability and Indentification"+"\n"+"\n"
+"The downloading and/or use of the Application is entirely at your own risk and in no event shall Sampleco be liable (whether under the law of contracts, " 
+"torts or otherwise) for any direct, indirect, incidental, consequential, special, exemplary, punitive or any other monetary or other damages, "
+"fees, fines, penalties or liabilities (collectively “Damages”) whatsoever arising out of or relating to this Application.  Your sole and exclusive remedy " 
+"for dissatisfaction with the Application is to stop using the Application. You agree to defend, indemnify and hold Sampleco, and its officers, directors, "
+"employees, representatives and agents, harmless from and against any claims, actions, demands, liabilities, judgments, and settlements, including without " 
+"limitation, reasonable legal fees resulting from or alleged to result from your use of this Application."+"\n"+"\n"
+"Unenforceable Provisions"+"\n"+"\n"
+"If any provision of this Agreement is, or is found to be, unenforceable under applicable law, that will not affect the enforceability of the other provisions of this Agreement."+"\n"+"\n"
+"Ownership of Intellectual Property and Limited License"+"\n"+"\n"
+"All intellectual property to this Application, including all Application material, is protected " 
+"by copyright, trademark, or patent laws, and is owned exclusively by Sampleco. Intellectual property, " 
+"includes, but is not limited to, computer or software code, scripts, design elements, graphics, " 
+"interactive features, artwork, text communication, library, and any other content that may be found " 
+"on or in the Application. All trademarks, service marks and trade names are owned, registered and/or " 
+"licensed by Sampleco. Sampleco grants to you a worldwide, non-exclusive, royalty-free, revocable license " 
+"to: "+
"download this Application to a mobile device via a web browser; use this Application as herein set forth; " 
+"copy and store this Application and the material on this Application in your web browser cache memory; and " 
+"print pages from this Application for your own personal and non-commercial use. " 
+"Sampleco does not grant you any other rights whatsoever in relation to this Application or the material in " 
+"this Application. All other rights are expressly reserved by Sampleco."+"\n"+"\n"
+"Use and Prohibited Use Restrictions"+"\n"+"\n"
+"You may use the Application only for your own personal, non-commercial use. You are strictly prohibited " 
+"from, and agree that you will not, adapt, edit, change, modify, transform, publish, republish, distribute, " 
+"or redistribute this Application or the material on this Application (in any form or media) without Sampleco’s " 
+"prior written consent. You agree not to use any automated data collection methods, data mining, robots, or scraping " 
+"or any data gathering methods of any kind on this Application."+"\n"+"\n" 
+"Enforcement of Copyright and Protection of Intellectual Property"+"\n"+"\n"                  
+"If Sampleco discovers that you have used its copyrighted or other protected materials in contravention " 
+"of the terms of the license above, Sampleco may bring legal proceedings against you, seeking monetary " 
+"damages and an injunction against you. You could also be ordered to pay legal fees and costs. If you " 
+"become aware of any use of Sampleco’s copyright or protected materials that contravenes or may " 
+"contravene the terms of the license above, immediately report this by email to admin@sampleco.example " 
+"or by first-class mail to Sampleco Inc. at 1 Example Road, Example Park #01-01, Singapore 000000, care of Legal Department."+"\n"+"\n" 
+"Governing Law and Dispute Resolution"+"\n"+"\n"
+"This Agreement shall be governed by and shall be construed in accordance with the laws " 
+"of the State of New York, excluding its choice of law rules. All disputes relating to this " 
+"Agreement shall be settled in the courts located within Singapore. The parties submit to personal jurisdiction within Singapore." +"\n"+"\n"
+"Contact Information"+"\n"+"\n"
+"Sampleco may be contacted by mail at 1 Example Road, Example Park #01-01, Singapore 000000 or by email at " 
+"admin@sampleco.example . Sampleco may also be contacted by phone at +65-60000000.";
		// get user data from session
				sessionwow = new SessionManager(getApplicationContext());
				// The login check runs first, before the user details are read and before any
				// button is wired.
				sessionwow.checkLogin();
				
				
				/**
				 * User Data
				 */
				HashMap<String, String> user = sessionwow.getUserDetails();
				
				// get email
				sessionemail = user.get("email");
				
				
				
				
				/**
				 * Edit User Profile
				 */
				btnprf = (Button)findViewById(R.id.btn_prfset);
				// Opens the profile editor; Settings is not finished, so Back from the editor
				// returns here.
				btnprf.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						 Intent i = new Intent(Settings.this, Edituseraccount.class);
						 // makeCustomAnimation takes the enter animation of the incoming screen
						 // first and the exit animation of this screen second; the same pair is
						 // reused for every animated transition in this class.
						 Bundle bndlanimation = 
					               ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
					       // The options bundle is what applies the animations; starting with the
					       // intent alone would use the default transition, as the contact button
					       // does.
					       startActivity(i, bndlanimation); 
					  
					}
					});
				
					
				
				/**
				 * Logout from the User Account
				 */
				btnLogout = (Button) findViewById(R.id.btn_signout);
				// Signs the user out and replaces this screen with the login screen.
				btnLogout.setOnClickListener(new View.OnClickListener() {
					 
		            @Override
		            public void onClick(View v) {
		                // Clearing all user data from the session
		                sessionwow.logoutUser();
		                // logoutUser has already run at this point, so whatever it changes in the
		                // session is in place before Login starts.
		                Intent intent = new Intent(Settings.this, Login.class);
		                 Bundle bndlanimation = 
		   			   ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
		   		   // finish() comes right after startActivity, so Settings is removed from the
		   		   // back stack and Back from Login cannot return to it.
		   		   startActivity(intent, bndlanimation);
		                // Closing this screen
		                finish();
		            }
		        });
				
				
				
				
				
				
				/**
				 * Back button function
				 */
				btnback = (Button) findViewById(R.id.btn_back);
				// The arrow image is a separate view from the button, so the touch listener below
				// has to apply pressed feedback to it by hand.
				img_back_setting_disp=(ImageView)findViewById(R.id.img_back_setting_disp);
				
				// This listener only gives visual feedback; navigation is done by the click
				// listener attached to the same button just after it.
				btnback.setOnTouchListener(new View.OnTouchListener() {

					
					public boolean onTouch(View v, MotionEvent event) {
						
						

						// Finger down switches the icon to its hover image.
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							    img_back_setting_disp.setBackgroundResource(R.drawable.back_hover);
							}
							// Finger up restores the normal icon; a tap delivers DOWN and then UP,
							// and the click is performed after UP, so the icon is already back to
							// normal when the click listener runs.
							if (event.getAction()==MotionEvent.ACTION_UP){
								img_back_setting_disp.setBackgroundResource(R.drawable.backicon);
							}
						// Returning false leaves the event unconsumed, so the button's own touch
						// handling still runs and the click listener still fires; returning true
						// would stop the back click from ever happening.
						return false;
						
					
					}
				});
				
				// Opens MainActivity with the shared animations; unlike onBackPressed, this path
				// does not finish Settings, so Settings stays in the back stack under
				// MainActivity.
				btnback.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							
							
						    // The Intent's context only supplies the package for the component
						    // name, so the application context works here the same as the
						    // activity; the start itself goes through this activity's
						    // startActivity.
						    Intent i = new 		   Intent(getApplicationContext(), MainActivity.class);
						    Bundle bndlanimation = 
					               ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
					       startActivity(i, bndlanimation); 
					  
					
						}
					});
				
				
				
				/**
				 * Contact Us 
				 */
				btnContact = (Button) findViewById(R.id.btn_contact);
				// Opens the contact screen with no options bundle, so it uses the default
				// transition instead of the custom animations.
				btnContact.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							  Intent i = new Intent(getApplicationContext(), Contactus.class);
							                startActivity(i);
						
							
						}
					});
				
				
				
				/**
				 * Privacy Policy
				 */
				btnPrivacy = (Button) findViewById(R.id.btn_privacy);
				// Shows the privacy text in a modal dialog; a new builder and dialog are made on
				// each click.
				btnPrivacy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// Uses the activity context field plus the dark Holo theme constant,
							// which styles this dialog regardless of the activity's own theme.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									context, AlertDialog.THEME_HOLO_DARK);
							// set title
							alertDialog.setTitle("Privacy Policy");
							// Because the dialog cannot be cancelled, neither the Back key nor a
							// touch outside closes it, and OK is the only way out.
							alertDialog.setCancelable(false);
							// messagePrivacy is filled earlier in onCreate, before this listener
							// is attached, so it is already set whenever a click reaches here.
							alertDialog.setMessage(messagePrivacy);
							alertDialog.setIcon(R.drawable.logoalert);
							// set positive button
							alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								// Left empty: a positive button dismisses the dialog by itself
								// once this callback returns, so no extra call is needed to close
								// it.
								public void onClick(DialogInterface dialog,int id) {
									// on pressing OK the dialog just closes
									
								}
							});
							// show() both creates the dialog from the builder and displays it.
							alertDialog.show();
		
							
							
							
						}
					});
				
				/**
				 * Terms of use
				 */
				Button btnTos= (Button) findViewById(R.id.btn_tos);
				// Terms dialog, built the same way as the privacy dialog but with the terms title
				// and text.
				btnTos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								context, AlertDialog.THEME_HOLO_DARK);
						// set title
						alertDialog.setTitle("Terms of Use");
						// Not cancelable either, so the user must press OK to leave the long terms
						// text.
						alertDialog.setCancelable(false);
						// messageTos is read at click time and was filled earlier in onCreate.
						alertDialog.setMessage(messageTos);
						alertDialog.setIcon(R.drawable.logoalert);
						// set positive button
						alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// on pressing OK the dialog just closes
								
							}
						});
						alertDialog.show();
						
						
					}
				});
				
				
				/**
				 * About us
				 */
				Button btnAbout= (Button) findViewById(R.id.btn_about);
				// About dialog, same pattern as the other two, showing the short about text.
				btnAbout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								context, AlertDialog.THEME_HOLO_DARK);
						// set title
						alertDialog.setTitle("What's WoW");
						alertDialog.setCancelable(false);
						// messageAbout is read at click time and was filled earlier in onCreate.
						alertDialog.setMessage(messageAbout);
						alertDialog.setIcon(R.drawable.logoalert);
						// set positive button
						alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// on pressing OK the dialog just closes
								
							}
						});
						alertDialog.show();
						
						
					}
				});
				
				
				
				/*
				 * Share the app link.
				 */
				Button btnShare= (Button) findViewById(R.id.btn_share);
				// Delegates to shareTextUrl, which builds a fresh send intent on every click.
				btnShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {                
		                            
						shareTextUrl();             
					
					}
				});
				
				
				
	}// end of oncreate
	
	 /**
	  * Builds an ACTION_SEND intent of type text/plain with a subject and the store link as text,
	  * then lets the user pick the receiving app; the chosen app decides how the subject and text
	  * are used.
	  */
	 private void shareTextUrl() {    
		     Intent share = new Intent(android.content.Intent.ACTION_SEND);    
		     share.setType("text/plain");   
		     // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the receiving activity so that, if the
		     // task is later reset from the launcher, it and anything above it are cleared and the
		     // user comes back to this app rather than the share target.
		     share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);    
		     // Add data to the intent, the receiving app will decide     
		     // what to do with it.    
		     share.putExtra(Intent.EXTRA_SUBJECT, "Download WoW to have get Amazing deals Today only");  
		     // EXTRA_TEXT is the body a receiving app reads as the shared text; EXTRA_SUBJECT
		     // above is used by apps that have a subject field, such as mail clients.
		     share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.solrelix.wow&hl=en");            
		     
		                  
		      // createChooser shows the picker with this title every time, even if the user has
		      // set a default app for this kind of intent.
		      startActivity(Intent.createChooser(share, "Share link via"));
		 }	
	
	
	/**
	 * The Back key always leads to MainActivity with the shared animations and then removes
	 * Settings.
	 */
	@Override
	public void onBackPressed() {
		
		  Intent intent = new Intent(Settings.this, MainActivity.class);
          Bundle bndlanimation = 
			   ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
		   // MainActivity is started before super.onBackPressed, so the new screen is queued first
		   // and the custom animation applies to that start.
		   startActivity(intent, bndlanimation); 
		
	    // The default Back behavior finishes this activity, so Settings leaves the back stack once
	    // MainActivity is on top.
	    super.onBackPressed();
	}
	
	
}
