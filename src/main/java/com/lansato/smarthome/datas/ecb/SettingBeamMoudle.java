/*
 * Packs the path and ord bytes, in that order, into the 2-byte payload of a timer panel state
 * command.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 计时开关面板状态转换指令
 * 
 */
public class SettingBeamMoudle {

	private byte path;
	private byte ord;

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte getOrd() {
		return ord;
	}

	public void setOrd(byte ord) {
		this.ord = ord;
	}

	public byte[] getDatas() {
		byte[] datas = new byte[2];
		datas[0] = path;
		datas[1] = ord;
		return datas;
	}

}
