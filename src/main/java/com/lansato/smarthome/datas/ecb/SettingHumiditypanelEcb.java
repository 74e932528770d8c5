/*
 * Converts a panel setting to and from a 7-byte block: path, order, a 2-byte groupID, controlType
 * and 2 control argument bytes. getDatas and parse use the same offsets, so a parsed block encodes
 * back to the same bytes.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 灵芯智能面板设置
 * 
 */
public class SettingHumiditypanelEcb {

	private byte path;
	private byte order;
	private byte[] groupID;
	private byte controlType;
	private byte[] controlArguments;

	public byte getPath() {
		return path;
	}

	public byte getOrder() {
		return order;
	}

	public void setOrder(byte order) {
		this.order = order;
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

	public byte[] getDatas() {
		// groupID and controlArguments each need at least 2 bytes; extra bytes are not sent.
		byte[] datas = new byte[7];
		datas[0] = path;
		datas[1] = order;
		System.arraycopy(groupID, 0, datas, 2, 2);
		datas[4] = controlType;
		System.arraycopy(controlArguments, 0, datas, 5, 2);
		return datas;
	}

	public boolean parse(byte[] data) {
		// Other lengths return false and leave every field unchanged.
		if (data.length != 7) {
			return false;
		}
		groupID = new byte[2];
		controlArguments = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		path = buffer.get();
		order = buffer.get();
		buffer.get(groupID);
		controlType = buffer.get();
		buffer.get(controlArguments);
		return true;
	}
}
