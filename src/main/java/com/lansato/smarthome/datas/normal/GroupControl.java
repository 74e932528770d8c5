/*
 * Holds a group control command and converts it to and from its 5-byte form: a 2-byte group id, a
 * control type byte and a 2-byte argument.
 */
package com.lansato.smarthome.datas.normal;

import java.nio.ByteBuffer;

public class GroupControl {
	byte[] groupID;
	byte controlType;
	byte[] controlArguments;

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

	/**
	 * Only the first two bytes of groupID and controlArguments are copied. Both must be set and at
	 * least two bytes long, or arraycopy throws.
	 */
	public byte[] getDatas() {
		int off = 0;
		byte[] data = new byte[5];
		System.arraycopy(groupID, 0, data, off, 2);
		off += 2;
		data[off] = controlType;
		off += 1;
		System.arraycopy(controlArguments, 0, data, off, 2);
		return data;
	}

	/**
	 * Returns null unless the input is exactly 5 bytes. Both arrays are allocated first, so that
	 * b.get can fill them in wire order: id, type, argument.
	 */
	public static GroupControl parse(byte[] right) {
		if (right.length != 5)
			return null;
		GroupControl groupControl = new GroupControl();
		groupControl.setGroupID(new byte[2]);
		groupControl.setControlArguments(new byte[2]);
		ByteBuffer b = ByteBuffer.wrap(right);
		b.get(groupControl.getGroupID());
		groupControl.setControlType(b.get());
		b.get(groupControl.getControlArguments());
		return groupControl;
	}
}
