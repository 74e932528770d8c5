/*
 * Packs a 6-byte indicator light command: path, ord, and the first two bytes of light and of
 * light2.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 灵芯智能四键开关面板指示灯设置
 * 
 */
public class SettingBeamLightEcb {

	private byte path;
	private byte ord;
	private byte[] light;
	private byte[] light2;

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

	public byte[] getLight() {
		return light;
	}

	public void setLight(byte[] light) {
		this.light = light;
	}

	public byte[] getLight2() {
		return light2;
	}

	public void setLight2(byte[] light2) {
		this.light2 = light2;
	}

	public byte[] getDatas() {
		byte[] datas = new byte[6];
		datas[0] = path;
		datas[1] = ord;
		// Both light arrays need at least 2 bytes or arraycopy throws; bytes past the second are
		// dropped.
		System.arraycopy(light, 0, datas, 2, 2);
		System.arraycopy(light2, 0, datas, 4, 2);
		return datas;
	}

}
