/*
 * list() returns a new one-element list holding the string form of 0xa1,0x43. XwScenePanelType1
 * has a field with the same name, ScenePanel3, but its code is 0xf1,0x10.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//情景面板类型
public class XwScenePanelType {
	public static final byte[] ScenePanel3 = {(byte)0xa1,0x43};      //扩展触发了3回路 面板类型
	
	//列表，存放情景面板标识 
		public static  ArrayList<String> list(){
			ArrayList<String> list = new ArrayList<String>();
			list.add(NumberByteUtil.bytes2string(ScenePanel3));			
			return list;
		} 
}
