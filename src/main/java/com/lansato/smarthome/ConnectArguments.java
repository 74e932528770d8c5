package com.lansato.smarthome;

/**
 * The loaded home's gateway id, key and local IP: what the LAN and cloud links need to reach and
 * talk to its gateway. MyApp fills it from the home configuration it loads.
 */
public class ConnectArguments {
	private String gatewayid;
	private String key;
	private String localIP;

	public ConnectArguments(String gatewayid, String key, String localIP) {
		this.gatewayid = gatewayid;
		this.key = key;
		this.localIP = localIP;
	}

	public String getGatewayid() {
		return gatewayid;
	}

	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLocalIP() {
		return localIP;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}
}
