package com.solrelix.wow;

import android.content.Context;

/**
 * Image loader of the details screen; the flyer is shown in the web view, so it holds no state.
 */
public class ImageLoader {
	/**
	 * Takes a Context for its callers but keeps nothing from it.
	 */
	public ImageLoader(Context context) {
	}
}
