/*
 * Packs queued 2-byte group entries into one payload, behind the type tag 0x04, in the order they
 * were added.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class ReplaceGroupControl {
	
	private final byte[] TYPE = {0x04};
	
	ArrayList<byte[]> groupControlBytes = new ArrayList<>();
	
	public void addGroupControlBytes(byte[] bytes) {
		groupControlBytes.add(bytes);
	}
	
	public byte[] getDatas() {
		byte[] DatasTemp, Datas;
		int pos1 = 0, pos2 = 0;
		
		// Each added array must hold at least 2 bytes, and only its first 2 are copied. For
		// example, four entries yield a result of 1 + 8 = 9 bytes.
		DatasTemp = new byte[2 * groupControlBytes.size()];
		for (byte[] temp : groupControlBytes) {
			System.arraycopy(temp, 0, DatasTemp, pos1, 2);
			pos1 += 2;
		}
		
		Datas = new byte[DatasTemp.length + 1];
		System.arraycopy(TYPE, 0, Datas, pos2, TYPE.length);
		pos2 += 1;
		System.arraycopy(DatasTemp, 0, Datas, pos2, DatasTemp.length);
		
		return Datas;
	}
}
