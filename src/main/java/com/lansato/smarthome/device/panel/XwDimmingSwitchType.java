/*
 * Keeps dimming switch code 0xb1,0x81, and list() returns its bytes2string form as a one-element
 * list built fresh on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//调光开关类型
public class XwDimmingSwitchType {
	public static final byte[] dimming1 = {(byte)0xb1,(byte)0x81};      //调光开关类型
	
	//列表，存放调光开关标识
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(dimming1));		
		return list;
	} 
}
