/*
 * Supplies the two app fonts and applies one across a view tree. Each font is loaded from assets
 * on first request and then kept in a static field for the rest of the process, and the stored
 * "isarabic" flag decides which one a lookup returns.
 */
package com.galnetec.mitsubishi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtil {

	/**
	 * Null until first requested; after that the cached font is returned whatever Context is
	 * passed.
	 */
	private static Typeface tf, tfar;

	public static Typeface getTypeFace(Context context) {
		// The flag is read on every call, default false giving the English font, so views styled
		// after a language change get the other font.
		if (DataUtil.getData(context, "isarabic", false))
			return getArabicTypeFace(context);
		else
			return getEnglishTypeFace(context);
	}

	public static Typeface getEnglishTypeFace(Context context) {
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/ITC Avant Garde Gothic Demi Condensed.otf");
		}
		return tf;
	}

	public static Typeface getArabicTypeFace(Context context) {
		if (tfar == null) {
			tfar = Typeface.createFromAsset(context.getAssets(), "fonts/GE_SS_TWO_MEDIUM_0.OTF");
		}
		return tfar;
	}

	public static void setTypeFace(ViewGroup parent, Activity context) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			// Groups are descended into depth-first; any TextView subclass, such as an EditText or
			// Button, is styled and all other views are skipped.
			if (v instanceof ViewGroup) {
				setTypeFace((ViewGroup) v, context);
			} else if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setTypeface(getTypeFace(context));
				tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			}
		}
	}

	public static void setTypeFace(ViewGroup parent, Context context) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if (v instanceof ViewGroup) {
				setTypeFace((ViewGroup) v, context);
			} else if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setTypeface(getTypeFace(context));
				tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			}
		}
	}

}
