/*
 * Exposes the two-byte ID 0xF1 0x15 as a single string, converted by NumberByteUtil.bytes2string,
 * inside a fresh list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//空气采集控制面板 F115
public class AirCollector {

	// 空气采集器
	public static final byte[] airCollector = { (byte) 0xF1, (byte) 0x15 };

	/**
	 * Builds a new list on every call, so callers may change it freely.
	 */
	public static ArrayList<String> list()
	{
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(airCollector));
		return packetIds;
	}
}
