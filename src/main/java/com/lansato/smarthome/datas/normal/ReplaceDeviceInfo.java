/*
 * Packs queued 12-byte device entries into one payload, behind the one-byte type tag 0x01.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class ReplaceDeviceInfo {
	
	private final byte[] TYPE = {0x01};
	
	ArrayList<byte[]> deviceInfoBytes = new ArrayList<>();
	
	public void addDeviceInfoBytes(byte[] bytes) {
		deviceInfoBytes.add(bytes);
	}
	
	public byte[] getDatas() {
		byte[] DatasTemp, Datas;
		int pos1 = 0, pos2 = 0;
		
		// Copies exactly 12 bytes from each entry, so every added array needs at least 12 bytes.
		// Three entries give 1 + 36 = 37 bytes, and no entries give just the tag.
		DatasTemp = new byte[12 * deviceInfoBytes.size()];
		for (byte[] temp : deviceInfoBytes) {
			System.arraycopy(temp, 0, DatasTemp, pos1, 12);
			pos1 += 12;
		}
		
		Datas = new byte[DatasTemp.length + 1];
		System.arraycopy(TYPE, 0, Datas, pos2, TYPE.length);
		pos2 += 1;
		System.arraycopy(DatasTemp, 0, Datas, pos2, DatasTemp.length);
		
		return Datas;
	}
}
