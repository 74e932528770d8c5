/*
 * Builds the device list sync payload from three parallel lists, where entry i of deviceid,
 * devicetype and path together describe one device. getDatas writes a leading 2 and then one
 * 9-byte block per device.
 */
package com.lansato.smarthome.datas.normal;

import java.util.ArrayList;

/**
 * 同步设备列表
 * 
 */
public class Syndevicelist {
	ArrayList<byte[]> deviceid = new ArrayList<byte[]>();
	ArrayList<byte[]> devicetype = new ArrayList<byte[]>();
	ArrayList<Byte> path = new ArrayList<Byte>();
	private static final byte[] header = new byte[] { (byte) 0x5A, (byte) 0xA5 };

	public ArrayList<Byte> getpath() {
		return path;

	}

	public void addPath(Byte path) {
		this.path.add(path);

	}

	public ArrayList<byte[]> getDeviceid() {
		return deviceid;
	}

	public void addDeviceid(byte[] deviceid) {
		this.deviceid.add(deviceid);
	}

	public ArrayList<byte[]> getDevicetype() {
		return devicetype;
	}

	public void addDevicetype(byte[] devicetype) {
		this.devicetype.add(devicetype);
	}

	public byte[] getDatas() {

		// Each block is prefix 2 + id 4 + type 2 + path 1 = 9 bytes, so 3 devices give 28 bytes
		// and none gives {2}.
		byte[] datas = new byte[deviceid.size() * 9 + 1];
		datas[0] = 2;
		int index = 1;
		// The loop counts deviceid entries only. devicetype and path need at least as many
		// entries, ids need at least 4 bytes and types at least 2, or the call throws; any bytes
		// beyond those counts are ignored.
		for (int i = 0; i < deviceid.size(); i++) {
			System.arraycopy(header, 0, datas, index, 2);
			index += 2;
			System.arraycopy(deviceid.get(i), 0, datas, index, 4);
			index += 4;
			System.arraycopy(devicetype.get(i), 0, datas, index, 2);
			index += 2;
			datas[index++] = path.get(i);
		}

		return datas;
	}

}
