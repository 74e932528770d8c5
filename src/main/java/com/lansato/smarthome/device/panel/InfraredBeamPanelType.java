/*
 * ID 0x23 0x01, the same two bytes as InfaredLight.infaredlight; list() returns it alone.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/**
 * 红外线对射开关
 *
 */
public class InfraredBeamPanelType {

	public static final byte[] infraredBeam1 = { (byte) 0x23, (byte) 0x01 };

	/**
	 * A fresh one-element list per call.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(infraredBeam1));
		return packetIds;
	}
}
