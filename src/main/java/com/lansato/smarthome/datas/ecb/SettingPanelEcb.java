/*
 * Encodes and decodes the same 6-byte panel circuit setting, so getDatas after a successful parse
 * reproduces the parsed bytes.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 面板回路设置：回路、群组ID、控制类型、控制参数
 */
public class SettingPanelEcb {

	private byte path;
	private byte[] groupID;
	private byte controlType;
	private byte[] controlArguments;

	public void setPath(byte path) {
		this.path = path;
	}

	public byte[] getGroupID() {
		return groupID;
	}

	public void setGroupID(byte[] groupID) {
		this.groupID = groupID;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
	}

	public void setControlArguments(byte[] controlArguments) {
		this.controlArguments = controlArguments;
	}

	/**
	 * Six bytes: path, 2-byte groupID, controlType, 2 controlArguments bytes. parse reads the same
	 * layout back.
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[6];
		datas[0] = path;
		// groupID and controlArguments need at least 2 bytes each; only the first 2 of each are
		// written.
		System.arraycopy(groupID, 0, datas, 1, 2);
		datas[3] = controlType;
		System.arraycopy(controlArguments, 0, datas, 4, 2);
		return datas;
	}

	public boolean parse(byte[] data) {
		// Any other length is rejected and the fields keep their earlier values.
		if (data.length != 6) {
			return false;
		}
		// Fresh arrays, so parse does not overwrite arrays a caller passed to the setters.
		groupID = new byte[2];
		controlArguments = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		path = buffer.get();
		buffer.get(groupID);
		controlType = buffer.get();
		buffer.get(controlArguments);
		return true;
	}
}
