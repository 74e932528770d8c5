/*
 * Holds a uuid and IP string for one found voice device.
 */
package com.lansato.smarthome.ui.adapter.item;

public class SearchVoiceAdapterItem {
	public String uuid;
	public String ip;
}
