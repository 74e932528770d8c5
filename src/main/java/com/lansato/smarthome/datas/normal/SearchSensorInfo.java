/*
 * Reads a 5-byte record into a copied 4-byte id and a type byte; other lengths return false.
 */
package com.lansato.smarthome.datas.normal;

/**
 * 联网器下挂传感器记录：ID(4)与类型(1)
 */
public class SearchSensorInfo {

	private byte[] id;
	private byte type;

	public boolean parse(byte[] data) {
		if (data.length != 5) {
			return false;
		}
		id = new byte[4];
		System.arraycopy(data, 0, id, 0, 4);
		type = data[4];
		return true;
	}
}
