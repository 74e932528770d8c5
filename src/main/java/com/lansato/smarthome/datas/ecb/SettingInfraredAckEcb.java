/*
 * Decodes a binding acknowledgement of two sizes. parse1 takes path, number and radom from 3
 * bytes, and parse takes path and number from 2.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 设备\路码绑定应答
 * 
 */
public class SettingInfraredAckEcb {

	private byte path;
	private byte number;
	private byte radom;

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte getNumber() {
		return number;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public byte getRadom() {
		return radom;
	}

	public void setRadom(byte radom) {
		this.radom = radom;
	}

	public boolean parse1(byte[] data) {
		if (data.length != 3) {
			return false;
		}
		path = data[0];
		number = data[1];
		radom = data[2];
		return true;
	}

	public boolean parse(byte[] data) {
		if (data.length != 2) {
			return false;
		}
		// radom is not touched here, so it keeps any value from an earlier parse1 call or setter.
		path = data[0];
		number = data[1];
		return true;
	}
}
