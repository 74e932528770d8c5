/*
 * Holds the floor-heating panel's 2-byte type code; list returns it as the single string
 * bytes2string makes of it.
 */
package com.lansato.smarthome.device.holistic;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/** 地热面板 */
public class FhcType {

	public static final byte[] FHC = { (byte) 0x29, (byte) 0x02 };

	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(FHC));
		return packetIds;
	}
}
