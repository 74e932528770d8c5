/*
 * Provides two checks through ConnectivityManager: one for Wi-Fi or mobile data specifically, and
 * one for whatever network is active. Both methods declare Exception, so callers must catch it.
 */
package com.lansato.smarthome.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetWorkHelper {

	/** True when Wi-Fi or mobile data is connected. */
	public static boolean isWifiDataEnable(Context context) throws Exception {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device does not support, hence the
		// null checks before isConnected.
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
	}

	/** True when some network is connected. */
	public static boolean isNetworkAvailable(Context context) throws Exception {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network means none is present, which gives false.
		return info != null && info.isConnected();
	}
}
