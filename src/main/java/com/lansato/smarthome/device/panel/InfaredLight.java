/*
 * ID 0x23 0x01, the same two bytes as InfraredBeamPanelType.infraredBeam1; list() returns it
 * alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

// 环境监测 红外线感应器
public class InfaredLight {
	// 环境监测
	public static final byte[] infaredlight = { (byte) 0x23, (byte) 0x01 };

	/**
	 * A fresh one-element list per call.
	 */
	public static ArrayList<String> list()
	{
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(infaredlight));
		return packetIds;
	}

}
