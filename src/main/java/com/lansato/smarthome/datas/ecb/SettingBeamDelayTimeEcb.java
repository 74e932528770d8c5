/*
 * Packs a 4-byte block: path, ord, then the first two bytes of param.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 设置灵芯四键计时开关面板延时总时间
 * 
 */
public class SettingBeamDelayTimeEcb {

	private byte path;
	private byte ord;
	private byte[] param;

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

	public byte[] getParam() {
		return param;
	}

	public void setParam(byte[] param) {
		this.param = param;
	}

	public byte[] getDatas() {
		byte[] datas = new byte[4];
		datas[0] = path;
		datas[1] = ord;
		// param needs at least 2 bytes; any bytes after the first two are ignored.
		System.arraycopy(param, 0, datas, 2, 2);
		return datas;
	}

}
