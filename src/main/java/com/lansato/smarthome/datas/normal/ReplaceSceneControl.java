/*
 * Packs queued 6-byte scene entries into one payload, behind the type tag 0x02, in the order they
 * were added.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

public class ReplaceSceneControl {
	
	private final byte[] TYPE = {0x02};
	
	ArrayList<byte[]> sceneControlBytes = new ArrayList<>();
	
	
	public void addSceneControlBytes(byte[] bytes) {
		sceneControlBytes.add(bytes);
	}
	
	public byte[] getDatas() {
		byte[] DatasTemp, Datas;
		int pos1 = 0, pos2 = 0;
		
		// Each added array needs at least 6 bytes, and only its first 6 are taken. For example,
		// two entries give 1 + 12 = 13 bytes.
		DatasTemp = new byte[6 * sceneControlBytes.size()];
		for (byte[] temp : sceneControlBytes) {
			System.arraycopy(temp, 0, DatasTemp, pos1, 6);
			pos1 += 6;
		}
		
		Datas = new byte[DatasTemp.length + 1];
		System.arraycopy(TYPE, 0, Datas, pos2, TYPE.length);
		pos2 += 1;
		System.arraycopy(DatasTemp, 0, Datas, pos2, DatasTemp.length);
		
		return Datas;
	}
}
