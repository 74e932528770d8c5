/*
 * Holds the 2-byte type codes of two networking devices; list returns both as bytes2string
 * strings, NET_DEVICE first, in a new list on each call.
 */
package com.lansato.smarthome.device.holistic;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/** 绿灵联网设备 */
public class LvLinNet {

	// 联网器
	public static final byte[] NET_DEVICE = { (byte) 0x30, (byte) 0x0C };
	// 灵芯联网器
	public static final byte[] LinXin = { (byte) 0x30, (byte) 0x1A };

	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(NET_DEVICE));
		packetIds.add(NumberByteUtil.bytes2string(LinXin));
		return packetIds;
	}
}
