/*
 * Stand-in for the outside library that holds Utilities, which no registry serves.
 * Written from its one caller: it decodes the server's HTML-escaped flyer text into the HTML it
 * stands for, so that toString() gives markup such as <img src="...">.
 */
package com.unique.atanu.projects.lib;

import android.text.Html;
import android.text.Spanned;

public class Utilities {

	public static Spanned convertToHtmlText(String text) {
		return Html.fromHtml(text);
	}
}
