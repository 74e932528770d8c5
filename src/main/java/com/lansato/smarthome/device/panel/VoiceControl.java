/*
 * Keeps voice control code 0xf1,0x28, and list() wraps its bytes2string form in a one-element list
 * built anew on every call.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

//语音控制
public class VoiceControl {
	public static final byte[] voice = {(byte)0xf1,0x28};
	
	//列表，存放控制面板标识 
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(voice));					
		return list;
	} 
}
