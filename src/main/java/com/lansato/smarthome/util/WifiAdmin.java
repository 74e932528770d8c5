/*
 * Finds a local IPv4 address by walking Java's network interfaces rather than asking Android's
 * Wi-Fi service.
 */
package com.lansato.smarthome.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class WifiAdmin {

	/** The phone's IPv4 address on its first non-loopback interface, or null. */
	public static String getIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Interfaces and addresses are checked in enumeration order, so when several
					// qualify, the first match wins.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// On a SocketException the error is printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}
}
