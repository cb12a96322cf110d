/*
 * Shows the intro_texts string array as swipeable pages and opens Login with a custom animation
 * from its button. Each page is a centred TextView that an inline PagerAdapter builds when the
 * pager asks for it. instantiateItem adds a page to the container and returns the view itself as
 * the page key, and destroyItem removes it again.
 */
package com.solrelix.wow.pager;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solrelix.wow.Login;
import com.solrelix.wow.R;

/**
 * Intro screen for a logged-out user: a few pages on what WoW does, and a button to Login.
 */
public class ViewPagerClass extends Activity {

	ViewPager pager;
	Button btnLogin;
	String[] introTexts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpagerclass);

		// Read once; both the page count and each page's text come from this array, so an empty
		// array gives an empty pager.
		introTexts = getResources().getStringArray(R.array.intro_texts);

		pager = (ViewPager) findViewById(R.id.pager);
		// One TextView per intro text, made when the pager asks for the page.
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return introTexts.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The key returned by instantiateItem is the view itself, so identity comparison
				// is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(ViewPagerClass.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(20);
				// setTextSize above takes sp; setPadding takes pixels.
				page.setPadding(40, 40, 40, 40);
				page.setText(introTexts[position]);
				// The page must be added to the container before it is returned, or the pager
				// shows nothing.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(ViewPagerClass.this, Login.class);
				Bundle bndlanimation =
						ActivityOptions.makeCustomAnimation(getApplicationContext(), R.drawable.animation,R.drawable.animation2).toBundle();
				// This screen is not finished, so back from Login returns to the intro.
				startActivity(i, bndlanimation);
			}
		});
	}
}
