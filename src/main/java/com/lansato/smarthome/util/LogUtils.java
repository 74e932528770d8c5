/*
 * Wraps android.util.Log with a per-instance tag taken from a class's simple name, plus a static e
 * that always uses the shared tag.
 */
package com.lansato.smarthome.util;

import android.util.Log;

/**
 * A logger per class: LogUtils.getLog(getClass()).error(..).
 */
public class LogUtils {

	private static final String TAG = "smarthome";

	private final String tag;

	private LogUtils(String tag) {
		this.tag = tag;
	}

	public static LogUtils getLog(Class<?> clazz) {
		// Each call makes a new instance; none are cached.
		return new LogUtils(clazz.getSimpleName());
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public void error(String msg) {
		Log.e(tag, msg);
	}

	public void verbose(String msg) {
		Log.v(tag, msg);
	}
}
