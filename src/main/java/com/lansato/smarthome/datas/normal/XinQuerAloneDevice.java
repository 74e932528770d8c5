/*
 * Packs one device's addressing fields into the 8-byte body of a query: function byte, path byte,
 * 4-byte device id, then 2-byte device type.
 */
package com.lansato.smarthome.datas.normal;

public class XinQuerAloneDevice {
	private byte[] deviceid;// 4字节ID

	private byte path;// 设备所在路

	private byte function;// 功能字

	private byte[] devicetype;

	public byte[] getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(byte[] deviceid) {
		this.deviceid = deviceid;
	}

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte getFunction() {
		return function;
	}

	public void setFunction(byte function) {
		this.function = function;
	}

	public byte[] getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(byte[] devicetype) {
		this.devicetype = devicetype;
	}

	/**
	 * Both arrays must be set first and hold at least 4 and 2 bytes; extra bytes are ignored, and
	 * shorter or null ones make arraycopy throw.
	 */
	public byte[] getDatas() {
		byte[] bytes = new byte[8];
		bytes[0] = function;
		bytes[1] = path;
		System.arraycopy(deviceid, 0, bytes, 2, 4);
		System.arraycopy(devicetype, 0, bytes, 6, 2);
		return bytes;
	}

}
