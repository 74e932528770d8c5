/*
 * Holds one Wi-Fi entry parsed from a byte record.
 */
package com.lansato.smarthome.ui.adapter.item;

public class VoiceWifiItem {
	public byte signal;
	public byte encodeway;
	public byte[] ssid;
	public byte ord;
	
	/**
	 * Layout: byte 0 ord, bytes 1 to 32 ssid, byte 33 encodeway, byte 34 signal; data needs at
	 * least 35 bytes.
	 */
	public void parse(byte[] data) {
		this.ssid = new byte[32];
		this.ord = data[0];
		System.arraycopy(data, 1, ssid, 0, 32);
		this.encodeway = data[33];
		this.signal = data[34];
	}

}
