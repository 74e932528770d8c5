/*
 * Holds the 2-byte type codes of the one-, two- and three-way wireless touch switches and lists
 * them as strings.
 */
package com.lansato.smarthome.device.holistic;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/** 无线触摸开关 */
public class RfTouchSwitchType {

	// 一路
	public static final byte[] touchSwitch1 = { (byte) 0xB0, (byte) 0x11 };
	// 二路
	public static final byte[] touchSwitch2 = { (byte) 0xB0, (byte) 0x12 };
	// 三路
	public static final byte[] touchSwitch3 = { (byte) 0xB0, (byte) 0x13 };

	/**
	 * Builds a new list on each call, ordered one way to three ways, so a caller may change it
	 * without touching other callers' lists.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(touchSwitch1));
		packetIds.add(NumberByteUtil.bytes2string(touchSwitch2));
		packetIds.add(NumberByteUtil.bytes2string(touchSwitch3));
		return packetIds;
	}
}
