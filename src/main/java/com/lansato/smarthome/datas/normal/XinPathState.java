/*
 * Decodes a path state record in two layouts. parse takes 10 or 14 bytes, whose first 10 follow
 * the panel layout; both lengths derive a CollectorStateWith2byte from the 2 control-argument
 * bytes. The 14-byte form also builds a FreshAirState14byte from a 6-byte slice. parse2 takes 20
 * bytes and adds two 5-byte socket parameter blocks. Each method sets only the fields its layout
 * covers, so values from an earlier call on the same instance can remain.
 */
package com.lansato.smarthome.datas.normal;

public class XinPathState {
	byte[] deviceId;
	byte[] deviceType;
	byte path;
	byte controlType;
	byte[] controlArguments;
	private CollectorStateWith2byte collectorStateWith2byte;
	private FreshAirState14byte freshAirState14byte;
	byte[] socketparam1;
	byte[] socketparam2;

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

	public CollectorStateWith2byte getCollectorStateWith2byte() {
		return collectorStateWith2byte;
	}

	public void setCollectorStateWith2byte(CollectorStateWith2byte collectorStateWith2byte) {
		this.collectorStateWith2byte = collectorStateWith2byte;
	}

	public FreshAirState14byte getFreshAirState14byte() {
		return freshAirState14byte;
	}

	public void setFreshAirState14byte(FreshAirState14byte freshAirState14byte) {
		this.freshAirState14byte = freshAirState14byte;
	}

	public byte[] getSocketparam1() {
		return socketparam1;
	}

	public void setSocketparam1(byte[] socketparam1) {
		this.socketparam1 = socketparam1;
	}

	public byte[] getSocketparam2() {
		return socketparam2;
	}

	public void setSocketparam2(byte[] socketparam2) {
		this.socketparam2 = socketparam2;
	}

	public boolean parse(byte[] up) {
		// Any length other than 10 or 14 returns false with all fields unchanged.
		if ((up.length) != 10 && (up.length) != 14) {
			return false;
		} else {
			deviceId = new byte[4];
			deviceType = new byte[2];
			controlArguments = new byte[2];
			int i = 0;
			this.path = up[i];
			i += 1;
			System.arraycopy(up, i, deviceId, 0, 4);
			i += 4;
			System.arraycopy(up, i, deviceType, 0, 2);
			i += 2;
			controlType = up[i];
			i += 1;
			System.arraycopy(up, i, controlArguments, 0, 2);
			// True only for the 14-byte form.
			if (((up.length) != 10)) {
				byte[] temp = new byte[6];
				// The slice starts at 8, not after the control arguments, so it covers bytes 8..13
				// and begins with the two control-argument bytes.
				i = 8;
				System.arraycopy(up, i, temp, 0, 6);
				// Not assigned for 10-byte input, so the field keeps any earlier value.
				freshAirState14byte = FreshAirState14byte.parse(temp);
			}
			// Runs for both accepted lengths, after controlArguments has been filled.
			collectorStateWith2byte = CollectorStateWith2byte.parse(controlArguments);
			return true;
		}
	}

	public boolean parse2(byte[] up) {
		// Layout is path 1 + id 4 + type 2 + controlType 1 + controlArguments 2 + socketparam1 5 +
		// socketparam2 5 = 20 bytes.
		if (up.length != 20) {
			return false;
		} else {
			deviceId = new byte[4];
			deviceType = new byte[2];
			controlArguments = new byte[2];
			socketparam1 = new byte[5];
			socketparam2 = new byte[5];
			int index = 0;
			path = up[index];
			index += 1;
			System.arraycopy(up, index, deviceId, 0, 4);
			index += 4;
			System.arraycopy(up, index, deviceType, 0, 2);
			index += 2;
			controlType = up[index];
			index += 1;
			System.arraycopy(up, index, controlArguments, 0, 2);
			index += 2;
			// socketparam1 covers 10..14 and socketparam2 covers 15..19. The collector and
			// fresh-air states are not set by this method.
			System.arraycopy(up, index, socketparam1, 0, 5);
			index += 5;
			System.arraycopy(up, index, socketparam2, 0, 5);

			return true;
		}
	}

}
