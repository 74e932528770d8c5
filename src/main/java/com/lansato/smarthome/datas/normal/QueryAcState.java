/*
 * Builds a 3-byte query from the first two bytes of groupID followed by the path byte. groupID
 * must be set, with at least two bytes, before getDatas is called.
 */
package com.lansato.smarthome.datas.normal;

public class QueryAcState {
	private byte[] groupID;
	private byte path;
	
	public byte[] getGroupID() {
		return groupID;
	}
	public void setGroupID(byte[] groupID) {
		this.groupID = groupID;
	}
	public byte[] getDatas() {
		byte[] datas = new byte[3];
		int off = 0;
		System.arraycopy(groupID, 0, datas, off, 2);
		off += 2;
		datas[off] = path;
		return datas;
	}
	public byte getPath() {
		return path;
	}
	public void setPath(byte path) {
		this.path = path;
	}

}
