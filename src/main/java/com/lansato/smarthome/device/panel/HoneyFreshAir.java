/*
 * ID 0xE1 0x08, whose hex digits match PanelXinEnum's "E108"; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * E108 新风机
 */
public class HoneyFreshAir {

	public static final byte[] freshAir = { (byte) 0xE1, (byte) 0x08 };

	/**
	 * Builds a new list per call.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(freshAir));
		return packetIds;
	}

}
