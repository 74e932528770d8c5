/*
 * Keeps the temperature panel code 0xf1,0x2d, and list() returns its bytes2string form as a
 * one-element list built fresh on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/*心灵温控面板*/
public class XinLCDPanelType {
	public static final byte[] xinLcdPanel = {(byte)0xf1,0x2d};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(xinLcdPanel));		
		return list;
	} 
}
