/*
 * Builds the payload that sets one LCD panel button: five single-byte fields, 2 param bytes, then
 * info bytes of variable length.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * LCD面板按钮参数设置
 */
public class SettingLCDPanelParamEcb {

	private byte path;
	private byte id;
	private byte page;
	private byte locat;
	private byte controlType;
	/**
	 * These defaults let getDatas run without setParam or setInfo: two zero param bytes and no
	 * info.
	 */
	private byte[] param = new byte[2];
	private byte[] info = new byte[0];

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public void setPage(byte page) {
		this.page = page;
	}

	public void setLocat(byte locat) {
		this.locat = locat;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public void setParam(byte[] param) {
		this.param = param;
	}

	public void setInfo(byte[] info) {
		this.info = info;
	}

	/**
	 * path, id, page, locat, controlType, 2 param bytes, then the info bytes.
	 */
	public byte[] getDatas() {
		// For example, 3 info bytes give 7 + 3 = 10 bytes. setParam needs at least 2 bytes, and
		// only the first 2 are copied.
		byte[] datas = new byte[7 + info.length];
		datas[0] = path;
		datas[1] = id;
		datas[2] = page;
		datas[3] = locat;
		datas[4] = controlType;
		System.arraycopy(param, 0, datas, 5, 2);
		System.arraycopy(info, 0, datas, 7, info.length);
		return datas;
	}
}
