/*
 * Keeps the warmer panel code 0x29,0x09, and list() wraps its bytes2string form in a new
 * one-element list on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/*暖气面板类型*/
public class WarmerType {
	public static final byte[] warmerpanel = {0x29,0x09};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<>();
		list.add(NumberByteUtil.bytes2string(warmerpanel));		
		return list;
	} 
}
