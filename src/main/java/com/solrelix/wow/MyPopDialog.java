/*
 * Dialog subclass with two constructors, each passing only the context and theme on to Dialog.
 */
package com.solrelix.wow;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

	public class MyPopDialog extends Dialog {

		public MyPopDialog(Context context, int theme, RelativeLayout objRelative) {
			super(context, theme);
		}

		public MyPopDialog(final Context context, int theme) {
			super(context, theme);			
		}
	
}
