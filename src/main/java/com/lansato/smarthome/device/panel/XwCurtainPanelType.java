/*
 * list() returns a new one-element list holding the string form of 0xb1,0x91. These are the same
 * bytes as XwCurtainPanelType1.CurtainPanel2.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//窗帘控制面板类型
public class XwCurtainPanelType {
	public static final byte[] CurtainPanel1 = {(byte)0xb1,(byte)0x91};

	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(CurtainPanel1));		
		return list;
	} 
}
