/*
 * Keeps air control code 0xe1,0x07, and list() returns its bytes2string form as a one-element list
 * built fresh on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//YORK空气能新面板
public class YorkAirControl {
	public static final byte[] airControl = {(byte)0xe1,0x07};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(airControl));					
		return list;
	} 
}
