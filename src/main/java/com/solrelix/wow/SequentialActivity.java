/*
 * Plays the sequential animation once on the congratulations background of the lucky dialog
 * layout, then closes the screen when it ends. onCreate registers the activity itself as the
 * animation's listener before starting it, so that onAnimationEnd can call finish. The start and
 * repeat callbacks do nothing.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SequentialActivity extends Activity implements
		AnimationListener {
	
	Button btnStart;
	ImageView imgLogo;
	Animation animSequential;
	RelativeLayout relcCongratsbg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customdialoglucky);
		relcCongratsbg = (RelativeLayout) findViewById(R.id.relcCongratsbg);
		
		// Load the animations
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
		animSequential.setAnimationListener(this);
		
		relcCongratsbg.startAnimation(animSequential);
	}
	
	public void onAnimationEnd(Animation animation) {
		finish();
		
	}

	public void onAnimationRepeat(Animation animation) {	}

	public void onAnimationStart(Animation animation) {	}
}
