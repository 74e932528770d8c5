/*
 * Single ID 0x23 0x06, returned by list() as one string in a new list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// 环境监测 湿度感应器
public class Humidity {
	// 环境监测
	public static final byte[] humidity1 = { (byte) 0x23, (byte) 0x06 };

	/**
	 * Always exactly one entry.
	 */
	public static ArrayList<String> list()
	{
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(humidity1));
		return packetIds;
	}
}
