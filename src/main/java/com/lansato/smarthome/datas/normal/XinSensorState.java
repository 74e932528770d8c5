/*
 * Splits a 25-byte sensor record into a 4-byte device id, a one-byte device type and 20 bytes of
 * control arguments, and holds them as a serializable value.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class XinSensorState implements Serializable {
	// 4字节设备ID
	byte[] deviceId;
	byte[] controlArguments;
	byte deviceType;

	public byte[] getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(byte[] deviceId) {
		this.deviceId = deviceId;
	}

	public byte[] getControlArguments() {
		return controlArguments;
	}

	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}

	public byte  getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Layout: bytes 0-3 are the id, byte 4 is the type and bytes 5-24 are the arguments. Any other
	 * length returns false with the fields unchanged, and null throws when its length is read.
	 */
	public boolean parse(byte[] targrt) {
		if (targrt.length != 25)
			return false;
		deviceId = new byte[4];
		controlArguments = new byte[20];
		System.arraycopy(targrt, 0, deviceId, 0, 4);
		deviceType = targrt[4];
		System.arraycopy(targrt, 5, controlArguments, 0, 20);
		return true;
	}

}
