package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 联网器传感器列表设置(0553)
 */
public class Setxinphypaw2 {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte[] pwid;
	private ArrayList<SensorDetail> details = new ArrayList<SensorDetail>();

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setPwid(byte[] pwid) {
		this.pwid = pwid;
	}

	/**
	 * Common head of the device parameter frame (0553): path, id, type, the 2-byte mode field,
	 * then the 2-byte panid.
	 */
	private ByteBuffer head(int extra, byte[] mode) {
		ByteBuffer buffer = ByteBuffer.allocate(5 + id.length + type.length + extra);
		buffer.put(path).put(id).put(type).put(mode, 0, 2).put(pwid, 0, 2);
		return buffer;
	}

	public void addDetail(SensorDetail detail) {
		details.add(detail);
	}

	/**
	 * The head, then 4-byte id and 1-byte type of each sensor.
	 */
	public byte[] getDatas() {
		ByteBuffer buffer = head(details.size() * 5, new byte[2]);
		for (SensorDetail detail : details) {
			buffer.put(detail.getDeviceId(), 0, 4).put(detail.getType());
		}
		return buffer.array();
	}
}
