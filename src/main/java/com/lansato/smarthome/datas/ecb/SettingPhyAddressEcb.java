/*
 * Packs a device's 4-byte id and 2-byte type, both set beforehand, into the 6-byte
 * physical-address payload; shorter arrays make getDatas throw.
 */
package com.lansato.smarthome.datas.ecb;

/**
 * 物理地址设置：设备ID(4)与类型(2)，发往要分配的物理地址
 */
public class SettingPhyAddressEcb {

	private byte[] id;
	private byte[] type;

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public byte[] getDatas() {
		byte[] datas = new byte[6];
		System.arraycopy(id, 0, datas, 0, 4);
		System.arraycopy(type, 0, datas, 4, 2);
		return datas;
	}
}
