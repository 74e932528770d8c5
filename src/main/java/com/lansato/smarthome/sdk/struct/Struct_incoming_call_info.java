/*
 * Decodes a 132-byte incoming call record into a call id and a Struct_display_name_info. Bytes 0-3
 * hold the call id, bytes 4-67 the UTF-8 display name, and bytes 68-131 the user name in the
 * default charset.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

public class Struct_incoming_call_info implements Serializable {
	private int callId;
	private Struct_display_name_info display_name_info;
	public int getCallId() {
		return callId;
	}
	public void setCallId(int callId) {
		this.callId = callId;
	}
	public Struct_display_name_info getDisplay_name_info() {
		return display_name_info;
	}
	public void setDisplay_name_info(Struct_display_name_info display_name_info) {
		this.display_name_info = display_name_info;
	}
	
	public static Struct_incoming_call_info parse(byte[] content){
		
		// Returns null for any other length, and the catch below also returns null on any decoding
		// exception, so callers must check the result for null.
		if(content.length != 132)
			return  null;
		
		try {
			
			Struct_incoming_call_info callinfo = new Struct_incoming_call_info();
			
			byte[] callid = new byte[4];
			System.arraycopy(content, 0, callid, 0, callid.length);
			callinfo.setCallId(NumberByteUtil.bs2int(callid));
			
			byte[] displayname = new byte[64];
			System.arraycopy(content, 4, displayname, 0, displayname.length);
			byte[] username = new byte[64];
			System.arraycopy(content, 68, username, 0, username.length);
			
			Struct_display_name_info d_name_info = new Struct_display_name_info();
			// trim() drops the zero padding left in each 64-byte slot, along with any leading or
			// trailing spaces.
			d_name_info.setDisplayName(new String(displayname,"UTF-8").trim());
			d_name_info.setUsername(new String(username).trim());
			callinfo.setDisplay_name_info(d_name_info);
			
			return callinfo;
			
		} catch (Exception e) {
			return null;
		}
	}
}
