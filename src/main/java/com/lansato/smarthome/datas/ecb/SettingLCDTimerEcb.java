/*
 * Builds the fixed 10-byte payload for one LCD panel timer from the values set through its
 * setters.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * LCD面板定时设置
 */
public class SettingLCDTimerEcb {

	private byte path;
	private byte id;
	private byte hour;
	private byte min;
	private byte cycle;
	private byte[] groupid;
	private byte controlType;
	private byte[] controlParam;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public void setHour(byte hour) {
		this.hour = hour;
	}

	public void setMin(byte min) {
		this.min = min;
	}

	public void setCycle(byte cycle) {
		this.cycle = cycle;
	}

	public void setGroupid(byte[] groupid) {
		this.groupid = groupid;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public void setControlParam(byte[] controlParam) {
		this.controlParam = controlParam;
	}

	/**
	 * Ten bytes: path, id, hour, min, cycle, 2-byte groupid, controlType, 2 controlParam bytes.
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[10];
		datas[0] = path;
		datas[1] = id;
		datas[2] = hour;
		datas[3] = min;
		datas[4] = cycle;
		// groupid and controlParam have no defaults, unlike the single-byte fields. Each must be
		// set to at least 2 bytes before getDatas, or the copy throws; only 2 bytes of each are
		// taken.
		System.arraycopy(groupid, 0, datas, 5, 2);
		datas[7] = controlType;
		System.arraycopy(controlParam, 0, datas, 8, 2);
		return datas;
	}
}
