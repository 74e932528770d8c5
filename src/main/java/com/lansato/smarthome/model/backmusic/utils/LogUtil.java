package com.lansato.smarthome.model.backmusic.utils;

import android.util.Log;

public class LogUtil {

	// logs long messages in chunks of 4000 chars, each tag suffixed with the chunk offset
	public static void e(String tag, String str) {
		// A 9000-char string logs under tag0, tag4000 and tag8000, and the last chunk holds 1000
		// chars.
		if (str.length() > 4000) {
			for (int start = 0; start < str.length(); start += 4000) {
				int max = start + 4000;
				if (max < str.length()) {
					Log.e(tag + start, str.substring(start, max));
				} else {
					Log.e(tag + start, str.substring(start, str.length()));
				}
			}
		} else
			Log.e(tag, str);
	}
}
