/*
 * Follows the same one-code list pattern as ToshibaPanelType but uses code 0x29,0x10; each call to
 * list() returns a newly built list.
 */
package com.lansato.smarthome.device.panel;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

/*东芝2*/

public class ToshibaPanelType2 {
	public static final byte[] ToshibaPanel2 = {0x29,0x10};      //东芝空气能
	
	
	public static  ArrayList<String> list(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(NumberByteUtil.bytes2string(ToshibaPanel2));			
		return list;
	}
}
