/*
 * The field dryContactPanel4 holds 0x26 0x03, the only ID list() returns, in a new one-element
 * list each call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class DryContactPanelType {
	//干节点设备面板
	public static final byte[] dryContactPanel4={(byte) 0x26, (byte) 0x03};
	
	
	public static ArrayList<String> list(){
		ArrayList<String> packetIds = new ArrayList<String>();
		packetIds.add(NumberByteUtil.bytes2string(dryContactPanel4));
		return packetIds;
	}

}
