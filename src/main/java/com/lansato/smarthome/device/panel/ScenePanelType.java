/*
 * Defines eight IDs with first byte 0x20 and second bytes 0x60 through 0x67, which list() returns
 * as strings in ascending order.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class ScenePanelType {
	//场景面板
	public static final byte[] ScenePanel1={(byte) 0x20, (byte) 0x60};
	
	/**
	 * Each field raises the second byte by one: ScenePanel2 is 0x20 0x61, and ScenePanel8 is 0x20
	 * 0x67.
	 */
	public static final byte[] ScenePanel2={(byte) 0x20, (byte) 0x61};
	
	public static final byte[] ScenePanel3={(byte) 0x20, (byte) 0x62};
	
	public static final byte[] ScenePanel4={(byte) 0x20, (byte) 0x63};
	
	public static final byte[] ScenePanel5={(byte) 0x20, (byte) 0x64};

	public static final byte[] ScenePanel6={(byte) 0x20, (byte) 0x65};

	public static final byte[] ScenePanel7={(byte) 0x20, (byte) 0x66};

	public static final byte[] ScenePanel8={(byte) 0x20, (byte) 0x67};
	
	
	
	/**
	 * Adds the fields in numeric order, so index 0 holds ScenePanel1 and index 7 holds
	 * ScenePanel8; a fresh list per call. The 0x60 range stays clear of the lamp, curtain and
	 * dimming IDs that also start with 0x20.
	 */
	public static ArrayList<String> list(){
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel1));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel2));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel3));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel4));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel5));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel6));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel7));
		packetIds.add(NumberByteUtil.bytes2string(ScenePanel8));
		return packetIds;
		
	}
}
