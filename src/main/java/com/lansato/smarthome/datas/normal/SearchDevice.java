/*
 * Wraps the search type byte as a one-byte command payload.
 */
package com.lansato.smarthome.datas.normal;

/**
 * 搜索设备(062C)：0 全部，1 部分，3 自动
 */
public class SearchDevice {

	private byte type;

	public void setType(byte type) {
		this.type = type;
	}

	public byte[] getDatas() {
		return new byte[] { type };
	}
}
