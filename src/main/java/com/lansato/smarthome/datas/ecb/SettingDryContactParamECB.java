package com.lansato.smarthome.datas.ecb;

/**
 * 干接点参数设置
 */
public class SettingDryContactParamECB {

	private byte path;
	private byte number;
	private byte[] groupId;
	private byte controlType;
	private byte[] param;
	private byte[] timeParam;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public void setGroupId(byte[] groupId) {
		this.groupId = groupId;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public void setParam(byte[] param) {
		this.param = param;
	}

	public void setTimeParam(byte[] timeParam) {
		this.timeParam = timeParam;
	}

	/**
	 * Nine bytes: path, number, 2-byte groupId, controlType, 2 param bytes, then the first two
	 * timeParam bytes (the delay, low byte first).
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[9];
		datas[0] = path;
		datas[1] = number;
		System.arraycopy(groupId, 0, datas, 2, 2);
		datas[4] = controlType;
		System.arraycopy(param, 0, datas, 5, 2);
		System.arraycopy(timeParam, 0, datas, 7, 2);
		return datas;
	}
}
