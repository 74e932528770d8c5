/*
 * Holds one whitelist entry as five byte arrays and converts it to and from two fixed-size
 * records. The two records differ only in phone width: 71 bytes with an 11-byte phone, or 124
 * bytes with a 64-byte phone. In both forms the other fields follow in order: uuid 12, name 20,
 * start 14 and over 14 bytes.
 */
package com.lansato.smarthome.datas.normal;

public class WhiteListInfo {
	private byte[] phone;
	private byte[] uuid;
	private byte[] name;
	private byte[] start;
	private byte[] over;

	public byte[] getPhone() {
		return phone;
	}

	public void setPhone(byte[] phone) {
		this.phone = phone;
	}

	public byte[] getUuid() {
		return uuid;
	}

	public void setUuid(byte[] uuid) {
		this.uuid = uuid;
	}

	public byte[] getName() {
		return name;
	}

	public void setName(byte[] name) {
		this.name = name;
	}

	public byte[] getStart() {
		return start;
	}

	public void setStart(byte[] start) {
		this.start = start;
	}

	public byte[] getOver() {
		return over;
	}

	public void setOver(byte[] over) {
		this.over = over;
	}

	public boolean parse(byte[] datas) {
		// 11 + 12 + 20 + 14 + 14 = 71. Any other length is rejected and the fields are left
		// untouched.
		if (datas.length != 71) {
			return false;
		} else {
			phone = new byte[11];
			uuid = new byte[12];
			name = new byte[20];
			start = new byte[14];
			over = new byte[14];
			int i = 0;
			System.arraycopy(datas, i, phone, 0, 11);
			i += 11;
			System.arraycopy(datas, i, uuid, 0, 12);
			i += 12;
			System.arraycopy(datas, i, name, 0, 20);
			i += 20;
			System.arraycopy(datas, i, start, 0, 14);
			i += 14;
			System.arraycopy(datas, i, over, 0, 14);
			return true;
		}
	}

	/**
	 * Same order as parse, but 64 + 12 + 20 + 14 + 14 = 124.
	 */
	public boolean parse2(byte[] datas) {
		if (datas.length != 124) {
			return false;
		} else {
			phone = new byte[64];
			uuid = new byte[12];
			name = new byte[20];
			start = new byte[14];
			over = new byte[14];
			int i = 0;
			System.arraycopy(datas, i, phone, 0, 64);
			i += 64;
			System.arraycopy(datas, i, uuid, 0, 12);
			i += 12;
			System.arraycopy(datas, i, name, 0, 20);
			i += 20;
			System.arraycopy(datas, i, start, 0, 14);
			i += 14;
			System.arraycopy(datas, i, over, 0, 14);
			return true;
		}
	}

	/**
	 * Copies each field at its actual length, so all fields must be set and total at most 71
	 * bytes. A shorter total leaves zero bytes at the end, and a longer one throws
	 * ArrayIndexOutOfBoundsException, as fields from parse2 with a 64-byte phone do.
	 */
	public byte[] getDatas() {
		byte[] datas = new byte[71];
		int i = 0;
		System.arraycopy(phone, 0, datas, i, phone.length);
		i += phone.length;
		System.arraycopy(uuid, 0, datas, i, uuid.length);
		i += uuid.length;
		System.arraycopy(name, 0, datas, i, name.length);
		i += name.length;
		System.arraycopy(start, 0, datas, i, start.length);
		i += start.length;
		System.arraycopy(over, 0, datas, i, over.length);
		return datas;
	}

	/**
	 * Pads to 124 bytes the same way. Offsets follow the actual field lengths, so only a 64-byte
	 * phone matches the parse2 layout; an 11-byte phone gives 71 data bytes followed by 53 zeros.
	 */
	public byte[] getDatas2() {
		byte[] datas = new byte[124];
		int i = 0;
		System.arraycopy(phone, 0, datas, i, phone.length);
		i += phone.length;
		System.arraycopy(uuid, 0, datas, i, uuid.length);
		i += uuid.length;
		System.arraycopy(name, 0, datas, i, name.length);
		i += name.length;
		System.arraycopy(start, 0, datas, i, start.length);
		i += start.length;
		System.arraycopy(over, 0, datas, i, over.length);
		return datas;
	}
}
