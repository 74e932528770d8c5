/*
 * parse reads path, a 4-byte id, a 2-byte type and the key number from a payload of at least 8
 * bytes; any trailing bytes are ignored.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * zigbee进入红外学习应答(0568)：回路、ID、类型、键号[、序号]
 */
public class SettingInfraredZigBeeAck {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte number;

	public boolean parse(byte[] data) {
		if (data.length < 8) {
			return false;
		}
		id = new byte[4];
		type = new byte[2];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		path = buffer.get();
		buffer.get(id);
		buffer.get(type);
		number = buffer.get();
		return true;
	}
}
