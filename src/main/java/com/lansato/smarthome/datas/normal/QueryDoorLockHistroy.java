/*
 * Builds an 8-byte request from the setter values: ord, path, a 4-byte device id and a 2-byte
 * type.
 */
package com.lansato.smarthome.datas.normal;

public class QueryDoorLockHistroy {
	
	private byte[] deviceid;
	private byte path;

	public void setDeviceid(byte[] deviceid) {
		this.deviceid = deviceid;
	}

	public void setPath(byte path) {
		this.path = path;
	}

	public void setOrd(byte ord) {
		this.ord = ord;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	private byte ord;
	private byte[] type;
	
	/**
	 * deviceid needs at least four bytes and type at least two, or arraycopy throws. type fills
	 * indexes 6–7.
	 */
	public byte[] getDates() {
		byte[] datas = new byte[8];
		int off = 0;
		datas[off] = ord;
		off += 1;
		datas[off] = path;
		off += 1;
		System.arraycopy(deviceid, 0, datas, off, 4);
		off += 4;
		System.arraycopy(type, 0, datas, off, 2);
		return datas;
	}
	
}
