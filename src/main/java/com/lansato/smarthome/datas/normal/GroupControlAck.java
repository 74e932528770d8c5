/*
 * Decodes a 6-byte group control acknowledgement: the same 5-byte layout GroupControl uses,
 * followed by a state byte.
 */
package com.lansato.smarthome.datas.normal;

public class GroupControlAck {
	byte[] groupID;
	byte controlType;
	byte[] controlArguments;
	byte state;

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

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	/**
	 * Any length other than 6 gives null. The offsets are 0–1 group id, 2 control type, 3–4
	 * argument and 5 state; off advances after each field, so the state read lands on index 5.
	 */
	public static GroupControlAck parse(byte[] right) {
		if (right.length != 6)
			return null;
		GroupControlAck groupControlAck = new GroupControlAck();
		int off = 0;
		groupControlAck.setGroupID(new byte[2]);
		groupControlAck.setControlArguments(new byte[2]);
		System.arraycopy(right, off, groupControlAck.getGroupID(), 0, 2);
		off += 2;
		groupControlAck.setControlType(right[off]);
		off += 1;
		System.arraycopy(right, off, groupControlAck.getControlArguments(), 0, 2);
		off += 2;
		groupControlAck.setState(right[off]);
		
		return groupControlAck;
	}

}
