/*
 * Decodes the 10-byte reply to a lamp-control setting into a path, a 4-byte id, a 2-byte type, a
 * control type and two argument bytes. It is Serializable and holds only bytes and byte arrays.
 */
package com.lansato.smarthome.datas.ecb;

import java.io.Serializable;

/**
 * Name: 设置灯控 回复到指令
 */
public class ControlDriveAckEcb implements Serializable{
	private byte path;
	private byte[] id;
	private byte[] type;
	private byte controlType;
	private byte[] controlArguments;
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
	
	
	/**
	 * Returns false and leaves every field unchanged when the input is not exactly 10 bytes; a
	 * null input throws NullPointerException.
	 */
	public boolean parse(byte[] datas) {
		// path(1) + id(4) + type(2) + controlType(1) + controlArguments(2)
		if(datas.length!=10){
			return false;
		}
		int i=0;
		// New arrays are allocated on each accepted parse, so parse never writes into arrays
		// handed out earlier by the getters.
		id=new byte[4];
		type=new byte[2];
		controlArguments=new byte[2];
		
		path=datas[i];
		i++;
		
		System.arraycopy(datas, i, id, 0, 4);
		i+=4;
		
		System.arraycopy(datas, i, type, 0, 2);
		i+=2;
		
		controlType=datas[i];
		i++;
		
		System.arraycopy(datas, i, controlArguments, 0, 2);
		return true;
	}
}
