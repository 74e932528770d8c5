/*
 * Collects two-byte group ids and packs them back to back into a payload.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;
import java.util.HashSet;

public class SynGroupID {

	/**
	 * A HashSet of arrays compares by identity, so two arrays with equal contents are both kept.
	 * Iteration order, and so payload order, is unspecified.
	 */
	HashSet<byte[]> groupIDBytes = new HashSet<byte[]>();

	public HashSet<byte[]> getGroupIDBytes() {
		return groupIDBytes;
	}

	public void addGroupIDBytes(ArrayList<byte[]> moduleIDBytes) {
		this.groupIDBytes.addAll(moduleIDBytes);
	}

	public void addGroupIDByte(byte[] moduleIDByte) {
		this.groupIDBytes.add(moduleIDByte);
	}

	public byte[] getDatas(){
		byte[] datas = new byte[groupIDBytes.size() * 2];
		int index = 0;
		for (byte[] groupIDByte : groupIDBytes) {
			System.arraycopy(groupIDByte, 0, datas, index, 2);
			index+=2;
		}
		return datas;
	}

}
