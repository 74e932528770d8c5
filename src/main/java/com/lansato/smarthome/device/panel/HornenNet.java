/*
 * ID 0xF1 0x13, whose hex digits match PanelXinEnum's "F113"; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// 新感应器 F113
public class HornenNet {

	public static final byte[] hornenNet = { (byte) 0xF1, (byte) 0x13 };
	
	
	/**
	 * A new one-element list each call.
	 */
	public static ArrayList<String> list()
	{
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(hornenNet));
		return packetIds;
	}

}
