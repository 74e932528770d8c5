/*
 * Pairs a device id with a device type, both strings. XmlServer writes them as the attributes
 * deviceId and deviceType, keeping the capital letters.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** Lin网络设备 */
public class LvLinDevice implements Serializable {

	private String deviceId = "";
	private String deviceType = "";

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
