/*
 * Decodes the 5-byte reply to a group control into a 2-byte group ID, a control type and two
 * argument bytes.
 */
package com.lansato.smarthome.datas.ecb;

import java.io.Serializable;

public class ControlGroupIDAckEcb implements Serializable{

	private byte[] groupID;
	private byte controlType;
	private byte[] controlArguments;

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
	 * Any length other than 5 returns false with the fields unchanged; on success groupID and
	 * controlArguments are freshly allocated.
	 */
	public boolean parse(byte[] datas) {
		if(datas.length!=5){
			return false;
		}
		int i=0;
		groupID=new byte[2];
		controlArguments=new byte[2];
		System.arraycopy(datas, i, groupID, 0, 2);
		i+=2;
		controlType=datas[i];
		i++;
		
		System.arraycopy(datas, i, controlArguments, 0, 2);
		return true;
	}
}
