/*
 * Serializable container for the list of drive devices; getDevices returns the live list itself,
 * so changes to it change this object.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 驱动设备列表 */
public class Driver implements Serializable {

	private ArrayList<Device> devices = new ArrayList<Device>();

	public ArrayList<Device> getDevices() {
		return devices;
	}
}
