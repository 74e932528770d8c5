/*
 * Holds two-byte type codes for switch controller panels as public constants. Each call to list()
 * builds a new list of their string forms, made with NumberByteUtil.bytes2string, and adds three
 * literal codes at the end. Callers can use either the byte arrays directly or the string list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class SwitchControllerType {
	/**
	 * Codes 1 to 16 all start with 0x27, and their second byte is one below the number in the
	 * name, so SwitchController10 is 0x27,0x09 and SwitchController16 is 0x27,0x0f.
	 */
	public static final byte[] SwitchController1 = {0x27,0x00};
	public static final byte[] SwitchController2 = {0x27,0x01};
	public static final byte[] SwitchController3 = {0x27,0x02};
	public static final byte[] SwitchController4 = {0x27,0x03};
	
	/**
	 * PJJ_ECBSWP4 does not follow the 0x27 pattern because its first byte is 0x20, but list()
	 * still includes it.
	 */
	public static final byte[] PJJ_ECBSWP4 = {0x20,0x53};
	
	public static final byte[] SwitchController5 = {0x27,0x04};
	public static final byte[] SwitchController6 = {0x27,0x05};
	public static final byte[] SwitchController7 = {0x27,0x06};
	public static final byte[] SwitchController8 = {0x27,0x07};
	public static final byte[] SwitchController9 = {0x27,0x08};
	public static final byte[] SwitchController10 = {0x27,0x09};
	public static final byte[] SwitchController11 = {0x27,0x0a};
	public static final byte[] SwitchController12 = {0x27,0x0b};
	public static final byte[] SwitchController13 = {0x27,0x0c};
	public static final byte[] SwitchController14 = {0x27,0x0d};
	public static final byte[] SwitchController15 = {0x27,0x0e};
	public static final byte[] SwitchController16 = {0x27,0x0f};
	
	//列表，存放控制面板标识 
		
		public static  ArrayList<String> list(){
			// A new ArrayList is built on every call, so a caller that adds or removes entries
			// changes only its own copy. The order follows the add calls below, which puts
			// PJJ_ECBSWP4 fifth, between SwitchController4 and SwitchController5.
			ArrayList<String> list = new ArrayList<String>();
			list.add(NumberByteUtil.bytes2string(SwitchController1));		
			list.add(NumberByteUtil.bytes2string(SwitchController2));	
			list.add(NumberByteUtil.bytes2string(SwitchController3));
			list.add(NumberByteUtil.bytes2string(SwitchController4));
			list.add(NumberByteUtil.bytes2string(PJJ_ECBSWP4));
			list.add(NumberByteUtil.bytes2string(SwitchController5));		
			list.add(NumberByteUtil.bytes2string(SwitchController6));	
			list.add(NumberByteUtil.bytes2string(SwitchController7));
			list.add(NumberByteUtil.bytes2string(SwitchController8));
			list.add(NumberByteUtil.bytes2string(SwitchController9));		
			list.add(NumberByteUtil.bytes2string(SwitchController10));	
			list.add(NumberByteUtil.bytes2string(SwitchController11));
			list.add(NumberByteUtil.bytes2string(SwitchController12));
			list.add(NumberByteUtil.bytes2string(SwitchController13));		
			list.add(NumberByteUtil.bytes2string(SwitchController14));	
			list.add(NumberByteUtil.bytes2string(SwitchController15));
			list.add(NumberByteUtil.bytes2string(SwitchController16));
			// The three socket codes have no byte-array constant here. They go into the list
			// exactly as written, not through bytes2string.
			list.add("F12D");//1路插座
			list.add("F132");//2路插座
			list.add("F133");//3路插座
			return list;
		} 
	
	

}
