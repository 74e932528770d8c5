/*
 * Holds one group's state decoded from a 5-byte record: a 2-byte group id, the control type and a
 * 2-byte argument. QueryGroupStateAck keeps a list of these.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

public class GroupState  implements Serializable{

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
	 * Returns false and leaves the fields untouched unless the input is exactly 5 bytes. Otherwise
	 * it copies into new arrays, so the caller may reuse its input.
	 */
	public boolean parse(byte[] right) {
		if(right.length != 5)
			return false;
		this.groupID = new byte[2];
		this.controlArguments = new byte[2];
		System.arraycopy(right, 0, groupID, 0, 2);
		this.controlType = right[2];
		System.arraycopy(right, 3, controlArguments, 0, 2);
		return true;
	}
	
}
