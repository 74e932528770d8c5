/*
 * Holds a circuit's run-time setting: getDatas writes path then two argument bytes (3 bytes in
 * all), and parse reads that layout back, rejecting any other length.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 回路运行时间设置：回路、2字节参数
 */
public class SettingTimerEcb {

	private byte path;
	private byte[] arguments;

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public void setArguments(byte[] arguments) {
		this.arguments = arguments;
	}

	/**
	 * Three bytes: path, then 2 argument bytes.
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[3];
		datas[0] = path;
		// arguments must hold at least two bytes; any bytes after those are ignored.
		System.arraycopy(arguments, 0, datas, 1, 2);
		return datas;
	}

	public boolean parse(byte[] data) {
		if (data.length != 3) {
			return false;
		}
		arguments = new byte[2];
		path = data[0];
		System.arraycopy(data, 1, arguments, 0, 2);
		return true;
	}
}
