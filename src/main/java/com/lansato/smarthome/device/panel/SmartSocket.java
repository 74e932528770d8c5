/*
 * ID 0xB1 0xB1, whose hex digits match PanelXinEnum's "B1B1"; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//智能插座
public class SmartSocket {
	
	public static final byte[] smartSocket = { (byte) 0xB1, (byte) 0xB1 };


	
	/**
	 * A new one-element list each call.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(smartSocket));
		return packetIds;
	}
}
