/*
 * Holds the wireless fresh-air panel's 2-byte type code; list returns a new list holding that code
 * as converted by bytes2string.
 */
package com.lansato.smarthome.device.holistic;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/** 无线新风面板 */
public class Freshair {

	public static final byte[] freshair = { (byte) 0xB0, (byte) 0xF3 };

	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(freshair));
		return packetIds;
	}
}
