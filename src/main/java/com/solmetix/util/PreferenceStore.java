package com.solmetix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key-value store, kept across restarts. A value put with a lifetime in seconds
 * reads as null once that time has passed.
 */
public class PreferenceStore {
	private static final String EXPIRES = ".expires";
	private final SharedPreferences preferences;

	private PreferenceStore(Context context) {
		preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context);
	}

	public String getString(String key) {
		long expires = preferences.getLong(key + EXPIRES, Long.MAX_VALUE);
		if (System.currentTimeMillis() > expires) {
			remove(key);
			return null;
		}
		return preferences.getString(key, null);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).remove(key + EXPIRES).commit();
	}

	public void put(String key, String value, int seconds) {
		preferences.edit().putString(key, value)
				.putLong(key + EXPIRES, System.currentTimeMillis() + seconds * 1000L).commit();
	}

	public void remove(String key) {
		preferences.edit().remove(key).remove(key + EXPIRES).commit();
	}
}
