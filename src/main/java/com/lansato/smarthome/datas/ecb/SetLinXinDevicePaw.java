/*
 * Packs the device password settings into a fixed 17-byte block: the path byte followed by
 * address, pwd, id, type, function and pwid, each placed right after the previous one according to
 * that array's own length.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 设置灵芯设备密码
 * 
 */
public class SetLinXinDevicePaw {

	private byte path;
	private byte[] address;
	private byte[] pwd;
	private byte[] id;
	private byte[] type;
	private byte[] function;
	private byte[] pwid;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setAddress(byte[] address) {
		this.address = address;
	}

	public void setPwd(byte[] pwd) {
		this.pwd = pwd;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setFunction(byte[] function) {
		this.function = function;
	}

	public void setPwid(byte[] pwid) {
		this.pwid = pwid;
	}

	public byte[] getDatas() {
		// The block is always 17 bytes, so the six arrays must total 16 bytes. Fewer leaves
		// trailing zeros, and more makes arraycopy throw.
		byte[] datas = new byte[17];
		datas[0] = path;
		System.arraycopy(address, 0, datas, 1, address.length);
		System.arraycopy(pwd, 0, datas, 1 + address.length, pwd.length);
		System.arraycopy(id, 0, datas, 1 + address.length + pwd.length, id.length);
		System.arraycopy(type, 0, datas, 1 + address.length + pwd.length + id.length, type.length);
		System.arraycopy(function, 0, datas, 1 + address.length + pwd.length + id.length + type.length, function.length);
		System.arraycopy(pwid, 0, datas, 1 + address.length + pwd.length + id.length + type.length + function.length, pwid.length);
		return datas;
	}

}
