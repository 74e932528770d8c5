/*
 * Declares five two-byte curtain panel codes that start with 0xf1 or 0xb1. list() returns a newly
 * built list of string forms, but not of all five codes.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//窗帘控制面板类型
public class XwCurtainPanelType1 {
	public static final byte[] CurtainPanel1 = {(byte)0xf1,0x11};
	public static final byte[] CurtainPanel2 = {(byte)0xb1,(byte)0x91};
	public static final byte[] CurtainPanel3 = {(byte)0xb1,0x42};
	public static final byte[] CurtainPanel4 = {(byte)0xf1,0x25};
	public static final byte[] CurtainPanel12 = {(byte)0xf1,0x2A};      //窗帘面板,带卫生间
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		// Only CurtainPanel1 (0xf1,0x11) goes into this list. The other four codes are reachable
		// in this class only through their public fields.
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(CurtainPanel1));		
		return list;
	} 
}
