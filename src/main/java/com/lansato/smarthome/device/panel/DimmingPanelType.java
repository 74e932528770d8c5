/*
 * Defines eight IDs with first byte 0x20 and second bytes 0x40 through 0x47, which list() returns
 * as strings in ascending order.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class DimmingPanelType {

	//电调面板
	public static final byte[] DimmingPanel1={(byte) 0x20, (byte) 0x40};

	/**
	 * Each field raises the second byte by one: DimmingPanel2 is 0x20 0x41, and DimmingPanel8 is
	 * 0x20 0x47.
	 */
	public static final byte[] DimmingPanel2={(byte) 0x20, (byte) 0x41};

	public static final byte[] DimmingPanel3={(byte) 0x20, (byte) 0x42};

	public static final byte[] DimmingPanel4={(byte) 0x20, (byte) 0x43};

	public static final byte[] DimmingPanel5={(byte) 0x20, (byte) 0x44};

	public static final byte[] DimmingPanel6={(byte) 0x20, (byte) 0x45};

	public static final byte[] DimmingPanel7={(byte) 0x20, (byte) 0x46};

	public static final byte[] DimmingPanel8={(byte) 0x20, (byte) 0x47};

	/**
	 * Adds the fields in numeric order, so index 0 holds DimmingPanel1 and index 7 holds
	 * DimmingPanel8; a new list is built per call. The 0x40 range keeps these apart from the
	 * curtain IDs at 0x20-0x27 and the scene IDs at 0x60-0x67.
	 */
	public static ArrayList<String> list(){
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel1));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel2));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel3));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel4));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel5));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel6));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel7));
		packetIds.add(NumberByteUtil.bytes2string(DimmingPanel8));
		return packetIds;
	}
}
