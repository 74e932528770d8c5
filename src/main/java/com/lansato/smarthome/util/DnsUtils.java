package com.lansato.smarthome.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;

/**
 * DNS servers of the active network, in resolv.conf form ("nameserver <ip>" a line), for the
 * native SIP engine, which can't read them itself on API 26 and above.
 */
public class DnsUtils {
	public static String getDns(Context context) {
		StringBuilder sb = new StringBuilder();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network network = cm.getActiveNetwork();
		LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
		if (properties != null) {
			for (InetAddress address : properties.getDnsServers()) {
				sb.append("nameserver ").append(address.getHostAddress()).append('\n');
			}
		}
		return sb.toString();
	}
}
