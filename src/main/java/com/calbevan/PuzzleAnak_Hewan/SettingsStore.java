/*
 * Keeps app-wide integer settings in a private shared preferences file behind static methods; init
 * must run first, and each save commits at once.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
	
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor prefsEditor = null;
	private static Context appContext = null;
	
	public static void init(Context context) {
		appContext = context;

		if (appContext != null) {
			prefs = appContext.getSharedPreferences("puzzles_game", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
		}
		else {
			prefsEditor = null; 
			prefs = null; 
		}
	}
	
	public synchronized static void saveSetting(String tagName, int tagValue) {
		if (prefsEditor != null) {
			prefsEditor.putInt(tagName, tagValue);
			prefsEditor.commit();
		}
	}
	
	/**
	 * Returns def for a key never saved, but 0 whatever def is when init has not set prefs.
	 */
	public static int loadSetting(String tagName, int def) {
		return (prefs != null) ? prefs.getInt(tagName, def) : 0;
	}

}
