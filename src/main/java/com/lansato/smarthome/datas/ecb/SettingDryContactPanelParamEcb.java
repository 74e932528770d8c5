/*
 * Packs a 4-byte dry contact panel parameter block: path, controlType and the first two bytes of
 * param, which must hold at least two bytes.
 */
package com.lansato.smarthome.datas.ecb;

public class SettingDryContactPanelParamEcb {
	
	private byte path;
	private byte controlType;
	private byte[] param;
	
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
	public byte[] getParam() {
		return param;
	}
	public void setParam(byte[] param) {
		this.param = param;
	}
	
	public byte[] getDatas() {
		byte[] datas = new byte[4];
		datas[0] = path;
		datas[1] = controlType;
		System.arraycopy(param, 0, datas, 2, 2);
		return datas;
	}

}
