/*
 * Decodes one 15-byte sensor record into a 4-byte id, a type byte and two 4-byte parameters.
 */
package com.lansato.smarthome.datas.normal;

public class GetSensorInfo {
	private byte[] id_;
	private byte type;
	private byte[] param1;
	private byte[] param2;

	public byte[] getId() {
		return id_;
	}

	public void setId(byte[] id) {
		this.id_ = id;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte[] getParam1() {
		return param1;
	}

	public void setParam1(byte[] param1) {
		this.param1 = param1;
	}

	public byte[] getParam2() {
		return param2;
	}

	public void setParam2(byte[] param2) {
		this.param2 = param2;
	}

	public boolean parse(byte[] bytes) {
		if (bytes == null || bytes.length != 15)
			return false;

		// The first two bytes are skipped. The layout is 2 skipped + 4 id + 1 type + 4 param1 + 4
		// param2 = 15, so param2 ends exactly on the last byte.
		int offset = 2;

		// Fresh arrays are made on each successful call, so the caller may reuse its input buffer.
		// On a length mismatch the earlier values stay in place.
		id_ = new byte[4];
		type = 0x00;
		param1 = new byte[4];
		param2 = new byte[4];

		System.arraycopy(bytes, offset, id_, 0, id_.length);
		offset += id_.length;

		type = bytes[offset];
		offset += 1;

		System.arraycopy(bytes, offset, param1, 0, param1.length);
		offset += param1.length;

		System.arraycopy(bytes, offset, param2, 0, param2.length);

		return true;
	}

}
