/*
 * Packs two control entries for a panel into a fixed 12-byte block after a shared path byte and
 * ord byte. Each entry is a 2-byte group ID, a control type byte and 2 control argument bytes. The
 * getters and setters only hold values until getDatas lays them out.
 */
package com.lansato.smarthome.datas.ecb;

public class SettingBeamPanelEcb {

	private byte path;
	private byte[] groupID;
	private byte controlType;
	private byte[] controlArguments;
	private byte ord;
	private byte[] groupID2;
	private byte controlType2;
	private byte[] controlArguments2;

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

	public byte getControlType() {
		return controlType;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public byte[] getControlArguments() {
		return controlArguments;
	}

	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}

	public byte getOrd() {
		return ord;
	}

	public void setOrd(byte ord) {
		this.ord = ord;
	}

	public byte[] getGroupID2() {
		return groupID2;
	}

	public void setGroupID2(byte[] groupID2) {
		this.groupID2 = groupID2;
	}

	public byte getControlType2() {
		return controlType2;
	}

	public void setControlType2(byte controlType2) {
		this.controlType2 = controlType2;
	}

	public byte[] getControlArguments2() {
		return controlArguments2;
	}

	public void setControlArguments2(byte[] controlArguments2) {
		this.controlArguments2 = controlArguments2;
	}

	public byte[] getDatas() {
		// Layout: 0 path, 1 ord, 2-3 groupID, 4 controlType, 5-6 controlArguments, 7-8 groupID2, 9
		// controlType2, 10-11 controlArguments2. Each array must hold at least 2 bytes, and only
		// its first two are sent.
		byte[] datas = new byte[12];
		datas[0] = path;
		datas[1] = ord;
		System.arraycopy(groupID, 0, datas, 2, 2);
		datas[4] = controlType;
		System.arraycopy(controlArguments, 0, datas, 5, 2);
		System.arraycopy(groupID2, 0, datas, 7, 2);
		datas[9] = controlType2;
		System.arraycopy(controlArguments2, 0, datas, 10, 2);
		return datas;
	}
}
