/*
 * ID 0xE1 0x09, whose hex digits match PanelXinEnum's "E109"; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * E109 加湿器
 */
public class HoneyHumidity {

	public static final byte[] humidity = { (byte) 0xE1, (byte) 0x09 };

	/**
	 * Builds a new list per call.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(humidity));
		return packetIds;
	}
}
