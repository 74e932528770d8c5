/*
 * Holds one two-byte panel code, 0x29,0x04, and list() returns its bytes2string form as a new
 * one-element list on each call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/*
 * 东芝空气能面板
 */

public class ToshibaPanelType {
	public static final byte[] ToshibaPanel1 = {0x29,0x04};      //东芝空气能
	
	
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(ToshibaPanel1));			
		return list;
	}
}
