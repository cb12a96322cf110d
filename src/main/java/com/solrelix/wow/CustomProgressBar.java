package com.solrelix.wow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A progress spinner shown while images load; stopLoading hides it.
 */
public class CustomProgressBar extends ProgressBar {
	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * GONE, not INVISIBLE, so the spinner gives its space back to the layout.
	 */
	public void stopLoading() {
		setVisibility(View.GONE);
	}
}
