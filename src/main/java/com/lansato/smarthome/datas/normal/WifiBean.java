/*
 * Decodes one 37-byte scanned Wi-Fi record: number at index 0, ssid at 1..32, then stress,
 * encrymode, encryway and path at 33..36.
 */
package com.lansato.smarthome.datas.normal;

/**
 * 37bytes数据
 */
public class WifiBean {
	public byte number;
	public byte[] ssid;
	public byte stress;
	public byte encrymode;
	public byte encryway;
	public byte path;

	/**
	 * Needs at least 37 bytes, since a shorter array throws ArrayIndexOutOfBoundsException; extra
	 * bytes are ignored.
	 */
	public void prase(byte[] datas) {
		ssid = new byte[32];
		int index = 0;
		number = datas[index];
		index = index + 1;
		System.arraycopy(datas, index, ssid, 0, 32);
		index = index + 32;
		stress = datas[index];
		index = index + 1;
		encrymode = datas[index];
		index = index + 1;
		encryway = datas[index];
		index = index + 1;
		path = datas[index];

	}

}
