/*
 * Holds twenty two-byte IDs, all starting with 0x20, in three groups: LampPane1 to LampPane10,
 * LampPanel1 to LampPanel7, and LampPane32, LampPane64 and LampPane128. list() returns every one
 * as a string. Second bytes run from 0x00 to 0x18 in the first two groups and from 0x09 to 0x0B in
 * the last, all below the 0x20 ranges used by the curtain, dimming and scene classes.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class LampPanelType {
	
	//灯光面板
	public static final byte[] LampPane1 = { (byte) 0x20, (byte) 0x00 };
	/**
	 * Second bytes alternate between 0x0n and 0x1n: LampPane2 is 0x01, LampPane3 is 0x11, and
	 * LampPane4 is 0x02, so the numbering does not follow byte order.
	 */
	public static final byte[] LampPane2 = { (byte) 0x20, (byte) 0x01 };
	public static final byte[] LampPane3 = { (byte) 0x20, (byte) 0x11 };
	public static final byte[] LampPane4 = { (byte) 0x20, (byte) 0x02 };
	public static final byte[] LampPane5 = { (byte) 0x20, (byte) 0x12 };
	public static final byte[] LampPane6 = { (byte) 0x20, (byte) 0x03 };
	public static final byte[] LampPane7 = { (byte) 0x20, (byte) 0x13 };
	public static final byte[] LampPane8 = { (byte) 0x20, (byte) 0x04 };
	public static final byte[] LampPane9= { (byte) 0x20, (byte) 0x14 };
	public static final byte[] LampPane10 = { (byte) 0x20, (byte) 0x05 };
	//奇才欣普乐面板
    public static final byte[] LampPanel1 = { (byte) 0x20, (byte) 0x15 };
    /**
     * Continues the same alternation after LampPane10 (0x05): LampPanel1 is 0x15, LampPanel2 is
     * 0x06, up to LampPanel7 at 0x18.
     */
    public static final byte[] LampPanel2 = { (byte) 0x20, (byte) 0x06 };
	public static final byte[] LampPanel3 = { (byte) 0x20, (byte) 0x16 };
	public static final byte[] LampPanel4 = { (byte) 0x20, (byte) 0x07 };
	public static final byte[] LampPanel5 = { (byte) 0x20, (byte) 0x17 };
	public static final byte[] LampPanel6 = { (byte) 0x20, (byte) 0x08 };
	public static final byte[] LampPanel7 = { (byte) 0x20, (byte) 0x18 };

	//灯光3个面板
	public static final byte[] LampPane32 = {(byte) 0x20, (byte) 0x09 };
	public static final byte[] LampPane64 = {(byte) 0x20, (byte) 0x0A };
	public static final byte[] LampPane128 = {(byte) 0x20, (byte) 0x0B };
	
	/**
	 * Appends all twenty in field order, not sorted by byte value, so index 2 holds LampPane3
	 * (0x20 0x11). Each call builds a new list.
	 */
	public static ArrayList<String> list(){
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(LampPane1));
		packetIds.add(NumberByteUtil.bytes2string(LampPane2));
		packetIds.add(NumberByteUtil.bytes2string(LampPane3));
		packetIds.add(NumberByteUtil.bytes2string(LampPane4));
		packetIds.add(NumberByteUtil.bytes2string(LampPane5));
		packetIds.add(NumberByteUtil.bytes2string(LampPane6));
		packetIds.add(NumberByteUtil.bytes2string(LampPane7));
		packetIds.add(NumberByteUtil.bytes2string(LampPane8));
		packetIds.add(NumberByteUtil.bytes2string(LampPane9));
		packetIds.add(NumberByteUtil.bytes2string(LampPane10));
        packetIds.add(NumberByteUtil.bytes2string(LampPanel1));
        packetIds.add(NumberByteUtil.bytes2string(LampPanel2));
		packetIds.add(NumberByteUtil.bytes2string(LampPanel3));
		packetIds.add(NumberByteUtil.bytes2string(LampPanel4));
		packetIds.add(NumberByteUtil.bytes2string(LampPanel5));
		packetIds.add(NumberByteUtil.bytes2string(LampPanel6));
		packetIds.add(NumberByteUtil.bytes2string(LampPanel7));

		packetIds.add(NumberByteUtil.bytes2string(LampPane32));
		packetIds.add(NumberByteUtil.bytes2string(LampPane64));
		packetIds.add(NumberByteUtil.bytes2string(LampPane128));
		return packetIds;
	}

}
