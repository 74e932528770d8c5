/*
 * Carries a circuit setting. getDatas writes path and a 2-byte group ID into a 17-byte block, and
 * parse reads path plus the 16 bytes after it into groupID.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 灵芯回路设置
 * 
 */
public class SettingDriveEcb {

	private byte path;
	private byte[] groupID;

	public byte getPath() {
		return path;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public byte[] getGroupID() {
		return groupID;
	}

	public void setGroupID(byte[] groupID) {
		this.groupID = groupID;
	}

	public byte[] getDatas() {
		// Java zero-fills new arrays, so bytes 3 to 16 of the output are zero.
		byte[] datas = new byte[17];
		datas[0] = path;
		System.arraycopy(groupID, 0, datas, 1, 2);
		for (int i = 3; i < 17; i++) {
			datas[3] = 0;
		}
		return datas;
	}

	public boolean parse(byte[] data) {
		if (data.length != 17) {
			return false;
		}
		groupID = new byte[16];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		path = buffer.get();
		buffer.get(groupID);
		return true;
	}

}
