/*
 * Bus device that also owns an ordered list of channels; addChannel appends, and getChannels
 * returns that same live list.
 */
package com.lansato.smarthome.xml;

import java.util.ArrayList;

/** 驱动设备 */
public class Device extends BusDevice {

	private ArrayList<Channel> channels = new ArrayList<Channel>();

	public ArrayList<Channel> getChannels() {
		return channels;
	}

	public void addChannel(Channel item) {
		this.channels.add(item);
	}
}
