/*
 * Keeps gateway discovery running only while Wi-Fi data is available. onCreate registers a
 * receiver for connectivity and screen on/off broadcasts, takes a Wi-Fi multicast lock and starts
 * the FindGatewayManager, and onDestroy undoes all three. The receiver re-checks Wi-Fi on each
 * screen-on or connectivity change and starts or stops the manager to match.
 */
package com.lansato.smarthome.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.lansato.smarthome.netwrok.FindGatewayManager;
import com.lansato.smarthome.util.NetWorkHelper;

public class FindGatewayService extends Service {
	private MyBroadcastReceive myBroadcastReceive;
	/**
	 * Read by the connectivity branch; while it is false, a connectivity change only stops
	 * discovery.
	 */
	private boolean screen_on = true;
	private WifiManager.MulticastLock multicastLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myBroadcastReceive = new MyBroadcastReceive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(myBroadcastReceive, intentFilter);
		allowMulticast();
		FindGatewayManager.getManager(getApplicationContext()).start();
		Log.i("MyTag",
				"\u00d1\u00b0\u00d5\u00d2\u00cd\u00f8\u00b9\u00d8\u00b7\u00fe\u00ce\u00f1\u00c6\u00f4\u00b6\u00af");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceive);
		FindGatewayManager.getManager(getApplicationContext()).stop();
		// Releases the lock acquired in allowMulticast, so the Wi-Fi interface goes back to
		// filtering multicast traffic.
		multicastLock.release();
	}

	private class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				screen_on = true;
				if (isOnline(getApplicationContext())) {
					FindGatewayManager.getManager(getApplicationContext())
							.start();
				} else {
					FindGatewayManager.getManager(getApplicationContext())
							.stop();
				}
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

			} else if (action
					.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (screen_on) {
					if (isOnline(getApplicationContext())) {
						FindGatewayManager.getManager(getApplicationContext())
								.start();
					} else {
						FindGatewayManager.getManager(getApplicationContext())
								.stop();
					}
				} else {
					FindGatewayManager.getManager(getApplicationContext())
							.stop();
				}
			}

		}

		public boolean isOnline(Context context) {
			try {
				// Any exception while checking Wi-Fi counts as offline, so discovery is stopped
				// rather than started.
				return NetWorkHelper.isWifiDataEnable(context);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	private void allowMulticast() { // lets the Wi-Fi interface receive multicast packets
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// The lock is held for the whole life of the service and is released once, in onDestroy.
		multicastLock = wifiManager.createMulticastLock("multicast.test");
		multicastLock.acquire();
	}

}
