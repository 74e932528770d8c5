/*
 * Decodes a 7-byte record into a one-byte number, a 4-byte id and a 2-byte type.
 */
package com.lansato.smarthome.datas.ecb;

import java.io.Serializable;

public class IndicatorPathEcb implements Serializable {

	private byte number;
	private byte[] id;
	private byte[] type;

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

	public byte[] getType() {
		return type;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public boolean parse(byte[] data) {
		// Any other length returns false and leaves the earlier field values in place.
		if (data.length != 7) {
			return false;
		}
		id = new byte[4];
		type = new byte[2];
		number = data[0];
		System.arraycopy(data, 1, id, 0, 4);
		System.arraycopy(data, 5, type, 0, 2);
		return true;
	}

}
