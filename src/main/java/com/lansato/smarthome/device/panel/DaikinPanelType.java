/*
 * Single ID 0x29 0x03 (written 0x3), which list() returns alone in a fresh list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class DaikinPanelType {

	//大金空调  485
	public static final byte[] DaikinPanel1 = {(byte) 0x29, (byte) 0x3};
	
	/**
	 * One entry per call, never shared between callers.
	 */
	public static ArrayList<String> list(){
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(DaikinPanel1));
		return packetIds;
	}
	
}
