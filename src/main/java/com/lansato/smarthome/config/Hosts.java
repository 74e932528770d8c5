package com.lansato.smarthome.config;

/**
 * The one setting for the hosts the code names: each is reached as given, unless the system
 * property "lansato.host" names another (127.0.0.1 for the stand-ins of stubs/).
 */
public class Hosts {
	public static final String PROPERTY = "lansato.host";

	public static String get(String host) {
		return System.getProperty(PROPERTY, host);
	}
}
