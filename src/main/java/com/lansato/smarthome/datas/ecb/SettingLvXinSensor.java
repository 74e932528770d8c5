/*
 * Builds a device parameter payload: path, then id and type at their full lengths, exactly 2
 * option bytes, then all parameter bytes.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 绿芯设备参数设置：回路、设备ID、类型、选项、参数
 */
public class SettingLvXinSensor {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte[] option;
	private byte[] parameters;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setOption(byte[] option) {
		this.option = option;
	}

	public void setParameters(byte[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * path, id, type, the 2 option bytes, then the parameters, the same order as SetSwitchPanel.
	 */
	public byte[] getDatas() {
		// The 3 counts path plus the 2 option bytes. For example, a 4-byte id, 2-byte type and 3
		// parameters give 12 bytes. option needs at least 2 bytes, and any more are not copied.
		byte[] datas = new byte[3 + id.length + type.length + parameters.length];
		int i = 0;
		datas[i++] = path;
		System.arraycopy(id, 0, datas, i, id.length);
		i += id.length;
		System.arraycopy(type, 0, datas, i, type.length);
		i += type.length;
		System.arraycopy(option, 0, datas, i, 2);
		i += 2;
		System.arraycopy(parameters, 0, datas, i, parameters.length);
		return datas;
	}
}
