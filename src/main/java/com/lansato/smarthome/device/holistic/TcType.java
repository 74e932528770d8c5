/*
 * Holds the 2-byte type codes of the thermostat and of an air-conditioner device; list returns
 * both as bytes2string strings, Tc first, in a new list.
 */
package com.lansato.smarthome.device.holistic;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/** 恒温器面板 */
public class TcType {

	// 恒温器
	public static final byte[] Tc = { (byte) 0x29, (byte) 0x01 };
	// 海信空调
	public static final byte[] Hisense = { (byte) 0x30, (byte) 0x12 };

	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(Tc));
		packetIds.add(NumberByteUtil.bytes2string(Hisense));
		return packetIds;
	}
}
