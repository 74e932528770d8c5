/*
 * Two IDs with different first bytes, 0x22 0x20 and 0x30 0x09.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class MusicPanelType {
	// 背景音乐
	public static final byte[] MusicPanel6 = { (byte) 0x22, (byte) 0x20 };
	// 音乐控制
	public static final byte[] MusicPanel7 = { (byte) 0x30, (byte) 0x09 };

	/**
	 * Returns MusicPanel6 first, then MusicPanel7, in a fresh list.
	 */
	public static ArrayList<String> list() {
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(MusicPanel6));
		packetIds.add(NumberByteUtil.bytes2string(MusicPanel7));
		return packetIds;
	}
}
