/*
 * Holds three touch switch codes from 0xb1,0x11 to 0xb1,0x13. On every call, list() returns their
 * bytes2string forms in a new list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class XwTouchSwitchType {
	public static final byte[] touchSwitch1 = {(byte)0xb1,0x11};
	public static final byte[] touchSwitch2 = {(byte)0xb1,0x12};
	public static final byte[] touchSwitch3 = {(byte)0xb1,0x13};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		// The order matches the name suffixes, so touchSwitch1 (0xb1,0x11) is at index 0 and
		// touchSwitch3 is at index 2.
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(touchSwitch1));		
		list.add(NumberByteUtil.bytes2string(touchSwitch2));
		list.add(NumberByteUtil.bytes2string(touchSwitch3));
		return list;
	} 	 
}
