/*
 * Encodes and decodes a sensor drive packet laid out as path, number, a 4-byte id, type, a
 * variable param block, controlType and 2 control argument bytes. getDatas writes the fields in
 * that order and parse reads them back with a ByteBuffer. The two agree as long as id is 4 bytes
 * and controlArguments is 2.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 设置灵芯传感器驱动包
 */
public class SettingDriveSensorEcb {

	private byte path;
	private byte number;
	private byte[] id;
	private byte type;
	private byte[] param;
	private byte controlType;
	private byte[] controlArguments;

	public byte[] getDatas() {
		// The 10 fixed bytes assume a 4-byte id and 2 control argument bytes; other sizes shift
		// the layout or overrun the array.
		byte[] datas = new byte[10 + param.length];
		datas[0] = path;
		datas[1] = number;
		System.arraycopy(id, 0, datas, 2, id.length);
		datas[2 + id.length] = type;
		System.arraycopy(param, 0, datas, 2 + id.length + 1, param.length);
		datas[2 + id.length + 1 + param.length] = controlType;
		System.arraycopy(controlArguments, 0, datas, 2 + id.length + 1 + param.length + 1, controlArguments.length);
		return datas;
	}

	public boolean parse(byte[] data) {
		if (data.length < 10) {
			return false;
		}
		id = new byte[4];
		// param takes whatever lies between the 7 leading bytes and the 3 trailing bytes. For
		// example, 13 bytes put param at indexes 7 to 9, controlType at 10 and the arguments at 11
		// and 12. Exactly 10 bytes give an empty param.
		param = new byte[data.length - 10];
		controlArguments = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		path = buffer.get();
		number = buffer.get();
		buffer.get(id);
		type = buffer.get();
		buffer.get(param);
		controlType = buffer.get();
		buffer.get(controlArguments);
		return true;
	}

	public byte getPath() {
		return path;
	}
	public void setPath(byte path) {
		this.path = path;
	}
	public byte getNumber() {
		return number;
	}
	public void setNumber(byte number) {
		this.number = number;
	}
	public byte[] getId() {
		return id;
	}
	public void setId(byte[] id) {
		this.id = id;
	}
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public byte[] getParam() {
		return param;
	}
	public void setParam(byte[] param) {
		this.param = param;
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


}
