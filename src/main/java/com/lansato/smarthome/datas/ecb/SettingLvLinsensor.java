/*
 * Builds a device list setting payload: path, ordinal, then the parameter bytes copied whole.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 灵芯联网器设备列表设置：回路、序号、参数
 */
public class SettingLvLinsensor {

	private byte path;
	private byte ordinal;
	private byte[] parameters;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setOrdinal(byte ordinal) {
		this.ordinal = ordinal;
	}

	public void setParameters(byte[] parameters) {
		this.parameters = parameters;
	}

	public byte[] getDatas() {
		// For example, 5 parameter bytes give 2 + 5 = 7 bytes. parameters must be set first.
		byte[] datas = new byte[2 + parameters.length];
		datas[0] = path;
		datas[1] = ordinal;
		System.arraycopy(parameters, 0, datas, 2, parameters.length);
		return datas;
	}
}
