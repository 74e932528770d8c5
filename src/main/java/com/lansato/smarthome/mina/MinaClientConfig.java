/*
 * Keeps client settings in one private SharedPreferences file named by CONFIG_INFO. Each put
 * commits synchronously, and each get returns a fixed default when the key is absent.
 */
package com.lansato.smarthome.mina;

import android.content.Context;

public class MinaClientConfig {

	/**
	 * The KEY_* constants are the key names used in this file. Callers must use the same spelling
	 * for reads and writes.
	 */
	public static final String CONFIG_INFO = "MINA_CLIENT_CONFIG_INFO";
	public static final String KEY_DESTORYED = "KEY_DESTORYED";
	public static final String KEY_MANUAL_STOP = "KEY_MANUAL_STOP";
	public static final String KEY_SERVIER_HOST = "KEY_SERVIER_HOST";
	public static final String KEY_SERVIER_PORT = "KEY_SERVIER_PORT";

	public static void putString(Context mcontext, String key, String value) {
		// commit writes to disk before returning, so it blocks the calling thread.
		mcontext.getSharedPreferences(CONFIG_INFO, Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	/**
	 * Returns null if the key was never stored.
	 */
	public static String getString(Context mcontext, String key) {
		return mcontext.getSharedPreferences(CONFIG_INFO,
				Context.MODE_PRIVATE).getString(key, null);
	}

	public static void putBoolean(Context mcontext, String key, boolean value) {
		mcontext.getSharedPreferences(CONFIG_INFO, Context.MODE_PRIVATE)
				.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns false if the key was never stored.
	 */
	public static boolean getBoolean(Context mcontext, String key) {
		return mcontext.getSharedPreferences(CONFIG_INFO,
				Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void putInt(Context mcontext, String key, int value) {
		mcontext.getSharedPreferences(CONFIG_INFO, Context.MODE_PRIVATE)
				.edit().putInt(key, value).commit();
	}

	/**
	 * Returns 0 if the key was never stored.
	 */
	public static int getInt(Context mcontext, String key) {
		return mcontext.getSharedPreferences(CONFIG_INFO,
				Context.MODE_PRIVATE).getInt(key, 0);
	}

}
