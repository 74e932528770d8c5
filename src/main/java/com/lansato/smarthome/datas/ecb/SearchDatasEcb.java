/*
 * Holds one search result record. parse decodes a 9-byte block into number, a 4-byte id, a 2-byte
 * type and a 2-byte version, while getDatas sends back only the number byte.
 */
package com.lansato.smarthome.datas.ecb;

import java.io.Serializable;

public class SearchDatasEcb implements Serializable {

	private byte number;
	private byte[] id;
	private byte[] type;
	private byte[] version;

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

	public byte[] getVersion() {
		return version;
	}

	public void setVersion(byte[] version) {
		this.version = version;
	}

	public byte[] getDatas() {
		return new byte[]{number};
	}

	public boolean parse(byte[] data) {
		// Lengths other than 9 return false without touching any field.
		if (data.length != 9) {
			return false;
		}
		id = new byte[4];
		type = new byte[2];
		version = new byte[2];
		number = data[0];
		System.arraycopy(data, 1, id, 0, 4);
		System.arraycopy(data, 5, type, 0, 2);
		System.arraycopy(data, 7, version, 0, 2);
		return true;
	}

}
