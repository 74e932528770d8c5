/*
 * Wraps Android SharedPreferences so a subclass only picks the file name through getConfig; each
 * method opens that file again, and writes use commit so the value is on disk when the call
 * returns.
 */
package com.lansato.smarthome.config;

import android.content.Context;

public abstract class SuperConfig {
	/**存储String到Config*/
	public void putString(Context ctx ,String key, String object) {
		ctx.getSharedPreferences(getConfig(), Context.MODE_PRIVATE).edit().putString(key, object).commit();
	}
	public String getString(Context ctx ,String key) {
		// A missing key gives null here, false from getBoolean, true from getBooleanLed and 0 from
		// getInt.
		return ctx.getSharedPreferences(getConfig(), Context.MODE_PRIVATE).getString(key, null);
	}
	public void putBoolean(Context ctx ,String key, boolean object) {
		ctx.getSharedPreferences(getConfig(), Context.MODE_PRIVATE).edit().putBoolean(key, object).commit();
	}
	public boolean getBoolean(Context ctx ,String key) {
		return ctx.getSharedPreferences(getConfig(), Context.MODE_PRIVATE).getBoolean(key, false);
	}
	public boolean getBooleanLed(Context ctx ,String key) {
		return ctx.getSharedPreferences(getConfig(), Context.MODE_PRIVATE).getBoolean(key, true);
	}
	
	/**存储int 值到Config*/
	public void putInt(Context ctx ,String key, int object) {
		// Same file as the other methods, opened with the multi-process flag so values written by
		// another process are reloaded.
		ctx.getSharedPreferences(getConfig(),Context.MODE_MULTI_PROCESS).edit().putInt(key, object).commit();
	}
	public int getInt(Context ctx ,String key) {
		return ctx.getSharedPreferences(getConfig(),Context.MODE_MULTI_PROCESS).getInt(key, 0);
	}
	
	/**确定sharedPreference的名字*/
	public abstract String getConfig();
}
