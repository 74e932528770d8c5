/*
 * Decodes a 3-byte group control, where byte 0 is the control type and bytes 1–2 are the
 * arguments.
 */
package com.lansato.smarthome.datas.ecb;

public class ControlGroupIDEcb {

	private byte controlType;
	private byte[] controlArguments;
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
	 * Any other length returns false and leaves both fields as they were.
	 */
	public boolean parse(byte[] datas) {
		if(datas.length!=3){
			return false;
		}
		int i=0;
		controlArguments=new byte[2];
		controlType=datas[i];
		i++;
		
		System.arraycopy(datas, i, controlArguments, 0, 2);
		return true;
	}
	
}
