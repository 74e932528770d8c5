/*
 * Holds two scene panel codes that both start with 0xf1. On each call, list() builds a new list
 * with ScenePanel3 first and ScenePanel6 second, converting each with bytes2string.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//情景面板类型
public class XwScenePanelType1 {
	public static final byte[] ScenePanel3 = {(byte)0xf1,0x10};      //扩展触发了3回路 面板类型
	public static final byte[] ScenePanel6 = {(byte)0xf1,0x2C};      //6键面板无按键灯
	
	//列表，存放情景面板标识 
		public static  ArrayList<String> list(){
			ArrayList<String> list = new ArrayList<String>();
			list.add(NumberByteUtil.bytes2string(ScenePanel3));		
			list.add(NumberByteUtil.bytes2string(ScenePanel6));		
			return list;
		} 
}
