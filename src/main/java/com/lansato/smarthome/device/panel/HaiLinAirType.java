/*
 * Single ID 0x29 0x05, one of several 0x29-prefixed IDs in these classes, returned by list().
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class HaiLinAirType {

	//海林空调
	public static final byte[] haiLinAirPanel = { (byte) 0x29,(byte) 0x05 };
	
	/**
	 * A fresh one-element list per call.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(haiLinAirPanel));
		return packetIds;
	}
}
