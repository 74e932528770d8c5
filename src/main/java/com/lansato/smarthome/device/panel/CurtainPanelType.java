/*
 * Defines eight IDs sharing first byte 0x20, with second bytes 0x20 through 0x27, and list()
 * returns all eight as strings in that ascending order.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class CurtainPanelType {
	
	//窗帘面板
	public static final byte[] CurtainPanel1={(byte) 0x20, (byte) 0x20};
	
	/**
	 * The second byte steps by one per field: CurtainPanel2 is 0x20 0x21, and CurtainPanel8 ends
	 * at 0x27.
	 */
	public static final byte[] CurtainPanel2={(byte) 0x20, (byte) 0x21};
	
	public static final byte[] CurtainPanel3={(byte) 0x20, (byte) 0x22};
	
	public static final byte[] CurtainPanel4={(byte) 0x20, (byte) 0x23};
	
	public static final byte[] CurtainPanel5={(byte) 0x20, (byte) 0x24};
	
	public static final byte[] CurtainPanel6={(byte) 0x20, (byte) 0x25};
	
	public static final byte[] CurtainPanel7={(byte) 0x20, (byte) 0x26};
	
	public static final byte[] CurtainPanel8={(byte) 0x20, (byte) 0x27};
	
	

	/**
	 * Fields are added in numeric order, so index i holds CurtainPanel(i+1); each call builds a
	 * fresh list of eight. The 0x20-0x27 range sits between the lamp IDs, whose second byte is at
	 * most 0x18, and the dimming IDs from 0x40.
	 */
	public static ArrayList<String> list(){
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel1));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel2));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel3));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel4));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel5));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel6));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel7));
		packetIds.add(NumberByteUtil.bytes2string(CurtainPanel8));
		return packetIds;
	}
	
}
