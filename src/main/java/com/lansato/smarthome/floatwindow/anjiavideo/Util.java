/*
 * Static helpers for network and storage: the broadcast address of the current Wi-Fi subnet, the
 * external storage root path, and resolution of a host name to an IP string.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

	public static InetAddress getIntentAddress(Context context)
			throws IOException {
		WifiManager manager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		DhcpInfo info = manager.getDhcpInfo();
		// 获取广播地址
		int broadcast = (info.ipAddress & info.netmask) | ~info.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++)
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		return InetAddress.getByAddress(quads);

	}

	public static String getScreenShotPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	public static String IPPasser(String DNS) {
        // Null or empty input and names that cannot be resolved both give an empty string; a
        // literal IP comes back as given.
        if (TextUtils.isEmpty(DNS)) {
			return "";
		}
        InetAddress address;
        try {
            address = InetAddress.getByName(DNS);
            return address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
	}
}
