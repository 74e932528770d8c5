/*
 * Builds the password setting payload, with the same layout as SettingLvLinsensor but the password
 * bytes in place of the parameters.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 灵芯联网器密码设置：回路、序号、密码
 */
public class SettingLvLinsensorPaw {

	private byte path;
	private byte ordinal;
	private byte[] pwd;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setOrdinal(byte ordinal) {
		this.ordinal = ordinal;
	}

	public void setPwd(byte[] pwd) {
		this.pwd = pwd;
	}

	public byte[] getDatas() {
		// For example, a 6-byte pwd gives 8 bytes.
		byte[] datas = new byte[2 + pwd.length];
		datas[0] = path;
		datas[1] = ordinal;
		System.arraycopy(pwd, 0, datas, 2, pwd.length);
		return datas;
	}
}
