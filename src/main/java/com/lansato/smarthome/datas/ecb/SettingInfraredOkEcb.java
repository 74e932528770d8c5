/*
 * Parses a 2- or 3-byte learning-success payload into path and key number; a third byte is
 * accepted but not kept.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 红外学习成功(0191)：回路、学到的键号[、序号]
 */
public class SettingInfraredOkEcb {

	private byte path;
	private byte number;

	public byte getNumber() {
		return number;
	}

	public boolean parse(byte[] data) {
		if (data.length != 2 && data.length != 3) {
			return false;
		}
		path = data[0];
		number = data[1];
		return true;
	}
}
