/*
 * Keeps the last pull-to-refresh time as a string, with one SharedPreferences file per screen name
 * ("addfriend" or "auth") and the same key in each. Both methods first pick the file and store it
 * in the static preferences field, then read or write through that field.
 */
package com.lansato.smarthome.model.backmusic.view.pulltorefresh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下拉刷新的上次刷新时间管理
 *
 */
public class RefreshTime {

	// 好友界面保存刷新时间的名称
	private static final String ADDFRIEND_REFRESH_TIME = "addfriend_refresh_time";
	private static final String AUTH_PRE_NAME = "auth_refresh_time";
	// 保存下拉刷新时间的key值
	private static final String SET_FRESHTIME = "set_refresh_time";
	private static SharedPreferences preferences;

	// 获取上次刷新的时间
	public static String getRefreshTime(Context context, String name) {
		if (name.equals("addfriend")) {
			preferences = context.getSharedPreferences(ADDFRIEND_REFRESH_TIME,
					Context.MODE_APPEND);
		} else if (name.equals("auth")) {
			preferences = context.getSharedPreferences(AUTH_PRE_NAME,
					Context.MODE_APPEND);
		}
		// Gives an empty string when no time has been saved in the chosen file yet.
		return preferences.getString(SET_FRESHTIME, "");

	}

	// 保存这次下拉刷新的时间
	public static void setRefreshTime(Context context, String time, String name) {
		if (name.equals("addfriend")) {
			preferences = context.getSharedPreferences(ADDFRIEND_REFRESH_TIME,
					Context.MODE_APPEND);
		} else if (name.equals("auth")) {
			preferences = context.getSharedPreferences(AUTH_PRE_NAME,
					Context.MODE_APPEND);

		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SET_FRESHTIME, time);
		// commit() writes synchronously, so a getRefreshTime call made after this returns already
		// sees the new time.
		editor.commit();

	}
}
