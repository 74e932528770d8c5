/*
 * Decodes a fixed 20-byte group state record into device id, device type, path, control type and
 * control arguments, with getters and setters over the raw fields. parse allocates new arrays
 * instead of filling the existing ones.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class XinGroupState implements Serializable {
	byte[] deviceId;
	byte[] deviceType;
	byte path;
	byte controlType;
	byte[] controlArguments;

	public byte[] getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(byte[] deviceId) {
		this.deviceId = deviceId;
	}

	public byte[] getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte[] deviceType) {
		this.deviceType = deviceType;
	}

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte getControlType() {
		return controlType;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public byte[] getControlArguments() {
		return controlArguments;
	}

	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}

	public boolean parse(byte[] up) {
		// Layout is deviceId 4 + deviceType 2 + path 1 + controlType 1 + controlArguments 12 = 20
		// bytes. Any other length returns false and leaves the fields unchanged.
		if ((up.length) != 20) {
			return false;
		} else {
			deviceId = new byte[4];
			deviceType = new byte[2];
			controlArguments = new byte[12];
			int i = 0;
			System.arraycopy(up, i, deviceId, 0, 4);
			i += 4;
			System.arraycopy(up, i, deviceType, 0, 2);
			i += 2;
			// path sits at index 6, controlType at 7 and the arguments at 8..19.
			path = up[i];
			i += 1;
			controlType = up[i];
			i += 1;
			System.arraycopy(up, i, controlArguments, 0, 12);
			return true;
		}
	}

}
