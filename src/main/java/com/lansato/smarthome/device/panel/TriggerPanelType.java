/*
 * Keeps the trigger panel code 0x26,0x13, and list() wraps its bytes2string form in a one-element
 * list created fresh on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//触发控制面板类型
public class TriggerPanelType {
	public static final byte[] triggerpanel = {0x26,0x13};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<>();
		list.add(NumberByteUtil.bytes2string(triggerpanel));		
		return list;
	} 
}
