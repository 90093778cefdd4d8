package com.galnetec.mitsubishi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

/**
 * Stored settings and the logged-in user, kept in one SharedPreferences file, and the input checks
 * the forms share.
 */
public class DataUtil {

	private static final String PREFS = "mitsubishi";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getData(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static boolean getData(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}

	public static void saveData(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void saveData(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidPhoneNumber(String phone) {
		return phone.matches("\\+?[0-9]{7,15}");
	}

	/**
	 * The YouTube player's developer key. No key is written in the app: the player runs without one.
	 */
	public static String getDevKey() {
		return "";
	}
}
