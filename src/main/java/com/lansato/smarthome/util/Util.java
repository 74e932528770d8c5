/*
 * Performs the same active-network test as NetWorkHelper.isNetworkAvailable, without the declared
 * exception.
 */
package com.lansato.smarthome.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

	/** True when some network is connected. */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which is reported as not connected.
		return info != null && info.isConnected();
	}
}
