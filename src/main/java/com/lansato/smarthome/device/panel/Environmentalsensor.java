/*
 * Publishes ID 0xF1 0x14, whose hex digits match PanelXinEnum's "F114"; list() wraps it alone in a
 * new list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//环境监测 气象感应器 F114
public class Environmentalsensor {
	// 环境监测
	public static final byte[] environmentalsensor = { (byte) 0xF1, (byte) 0x14 };

	public static ArrayList<String> list()
	{
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(environmentalsensor));
		return packetIds;
	}
}
