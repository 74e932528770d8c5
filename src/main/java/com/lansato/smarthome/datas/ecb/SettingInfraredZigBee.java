/*
 * Builds the zigbee request to enter infrared learning by writing the fields in sequence into a
 * buffer sized exactly to them.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * zigbee进入红外学习(0567)
 */
public class SettingInfraredZigBee {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte number;
	private byte confignumber;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public void setConfignumber(byte confignumber) {
		this.confignumber = confignumber;
	}

	/** path, id(4), type(2), number, confignumber */
	public byte[] getDatas() {
		// The 3 covers path, number and confignumber. With a 4-byte id and a 2-byte type that
		// gives 9 bytes, so array() returns the whole filled buffer; id and type must be set
		// first.
		ByteBuffer buffer = ByteBuffer.allocate(3 + id.length + type.length);
		buffer.put(path).put(id).put(type).put(number).put(confignumber);
		return buffer.array();
	}
}
