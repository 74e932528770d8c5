/*
 * Holds one sensor's device id and its one-byte type, with no checks on the id length.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 联网器下挂的传感器：ID(4)与类型(1)
 */
public class SensorDetail {

	private byte[] deviceId;
	private byte type;

	public byte[] getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(byte[] deviceId) {
		this.deviceId = deviceId;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}


}
