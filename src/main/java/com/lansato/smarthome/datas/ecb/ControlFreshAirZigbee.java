/*
 * Serializes a fresh-air control command into a 14-byte payload. The payload is the 10-byte head
 * of path, 4-byte id, 2-byte type, control type and 2 argument bytes, followed by 2 VOC bytes and
 * 2 PM bytes.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 控制新风指令
 */
public class ControlFreshAirZigbee {
	private byte path;
	private byte[] id;
	private byte[] type;
	private byte controlType;
	private byte[] controlArguments;
	private byte[] voc;
	private byte[] pm;
	
	public byte getPath() {
		return path;
	}
	public void setPath(byte path) {
		this.path = path;
	}
	public byte[] getId() {
		return id;
	}
	public void setId(byte[] id) {
		this.id = id;
	}
	public byte[] getType() {
		return type;
	}
	public void setType(byte[] type) {
		this.type = type;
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
	public byte[] getVoc() {
		return voc;
	}
	public void setVoc(byte[] voc) {
		this.voc = voc;
	}
	public byte[] getPm() {
		return pm;
	}
	public void setPm(byte[] pm) {
		this.pm = pm;
	}
	/**
	 * Unlike ControlDriveEcb, voc and pm have no default here. Every array field must be set
	 * first, with at least 4 bytes in id and 2 in each of the others.
	 */
	public byte[] getDatas() {
		byte[] datas=new byte[14];
		int i=0;
		datas[i] = path;
		i++;
		System.arraycopy(id, 0, datas, i, 4);
		i+=4;
		System.arraycopy(type, 0, datas, i, 2);
		i+=2;
		datas[i]=controlType;
		i++;
		System.arraycopy(controlArguments, 0, datas, i, 2);
		i+=2;
		System.arraycopy(voc, 0, datas, i, 2);
		i+=2;
		System.arraycopy(pm, 0, datas, i, 2);
		
		return datas;
	}

}
