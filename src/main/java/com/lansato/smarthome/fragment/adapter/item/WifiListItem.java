/*
 * Mutable record of one Wi-Fi network's SSID, signal, encryption and link state.
 */
package com.lansato.smarthome.fragment.adapter.item;

public class WifiListItem {
	public String ssid;
	public byte strength;
	public byte enway; //加密方式
	public byte entype; //加密类型
	public byte path;
	public boolean linked;
}
