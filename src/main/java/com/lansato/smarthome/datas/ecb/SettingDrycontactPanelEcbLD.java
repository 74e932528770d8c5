/*
 * Packs a dry contact panel trigger rule into a fixed 11-byte block. The fields only hold values
 * until getDatas lays them out.
 */
package com.lansato.smarthome.datas.ecb;

public class SettingDrycontactPanelEcbLD {

	private byte path;
	private byte triggerType;
	private byte[] param1;
	private byte[] timeParam;
	private byte[] groupId;
	private byte controlType;
	private byte[] param2;

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(byte triggerType) {
		this.triggerType = triggerType;
	}

	public byte[] getParam1() {
		return param1;
	}

	public void setParam1(byte[] param1) {
		this.param1 = param1;
	}

	public byte getControlType() {
		return controlType;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public byte[] getTimeParam() {
		return timeParam;
	}

	public void setTimeParam(byte[] timeParam) {
		this.timeParam = timeParam;
	}

	public byte[] getGroupId() {
		return groupId;
	}

	public void setGroupId(byte[] groupId) {
		this.groupId = groupId;
	}

	public byte[] getParam2() {
		return param2;
	}

	public void setParam2(byte[] param2) {
		this.param2 = param2;
	}

	public byte[] getDatas() {
		// Layout: 0 path, 1 triggerType, 2-3 param1, 4-5 timeParam, 6-7 groupId, 8 controlType,
		// 9-10 param2. Every array must hold at least 2 bytes, and only the first two are used.
		byte[] datas = new byte[11];
		datas[0] = path;
		datas[1] = triggerType;
		System.arraycopy(param1, 0, datas, 2, 2);
		System.arraycopy(timeParam, 0, datas, 4, 2);
		System.arraycopy(groupId, 0, datas, 6, 2);
		datas[8] = controlType;
		System.arraycopy(param2, 0, datas, 9, 2);
		return datas;
	}
}
