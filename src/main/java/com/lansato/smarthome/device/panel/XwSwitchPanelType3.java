/*
 * Holds three switch panel codes that start with 0xf1, and list() returns their string forms in a
 * list built fresh on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//开关控制面板类型
public class XwSwitchPanelType3 {
	public static final byte[] switchPanel3 = {(byte)0xf1,0x16};
	public static final byte[] switchPanel2 = {(byte)0xf1,0x17};
	public static final byte[] switchPanel1 = {(byte)0xf1,0x18};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		// Entries go in from switchPanel3 down to switchPanel1, so index 0 holds 0xf1,0x16. The
		// numbers in the names count down while the second byte counts up.
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(switchPanel3));		
		list.add(NumberByteUtil.bytes2string(switchPanel2));
		list.add(NumberByteUtil.bytes2string(switchPanel1));
		return list;
	} 
}
