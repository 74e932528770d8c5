/*
 * Converts a friend entry to and from a 196-byte record. The record holds three 64-byte text slots
 * (display name at 0, user name at 64, domain at 128) and a 4-byte status at 192. toBytes writes
 * text in the default charset and leaves null fields as zeros; parse reads each slot as UTF-8 and
 * trims away the padding.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.sdk.ProtocolAdapter;
import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

public class Struct_wrt_friend_info implements Serializable {
	String displayname;
	String username;
	String domain;
	/**
	 * Defaults to 1, so an entry built without calling setStatus is sent with status 1.
	 */
	int  status = 1;
	
	public String getDisplayname() {
		return displayname;
	}
	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public byte[] toBytes(){
		byte[] bdisplayname = new byte[64];
		byte[] busername = new byte[64];
		byte[] bdomain = new byte[64];
		byte[] bstatus = ProtocolAdapter.int2bs(status);
		
		if(displayname != null){
			byte[] tmp = displayname.getBytes();
			// Only the display name is clipped to 64 bytes; the user name and domain below must
			// already fit their slots.
			System.arraycopy(tmp, 0, bdisplayname, 0, Math.min(tmp.length, bdisplayname.length));
		}
		if(username != null){
			byte[] tmp = username.getBytes();
			System.arraycopy(tmp, 0, busername, 0, tmp.length);
		}
		if(domain != null){
			byte[] tmp = domain.getBytes();
			System.arraycopy(tmp, 0, bdomain, 0, tmp.length);
		}
		
		// 64 * 3 + 4 = 196 bytes, the same length that parse requires.
		byte[] bfriend = new byte[64+64+64+4];
		
		System.arraycopy(bdisplayname, 0, bfriend, 0, bdisplayname.length);
		System.arraycopy(busername, 0, bfriend, 64, busername.length);
		System.arraycopy(bdomain, 0, bfriend, 128, bdomain.length);
		System.arraycopy(bstatus, 0, bfriend, 192, bstatus.length);
		
		return bfriend;
	}
	
	public static Struct_wrt_friend_info parse(byte[] content){
		
		// Returns null for any other length, and the catch below returns null for any exception
		// raised while decoding.
		if(content.length != 196)
			return  null;
		
		try {
			
			Struct_wrt_friend_info friendInfo = new Struct_wrt_friend_info();
			
			byte[] displayname = new byte[64];
			System.arraycopy(content, 0, displayname, 0, displayname.length);
			friendInfo.setDisplayname(new String(displayname,"UTF-8").trim());
			
			byte[] username = new byte[64];
			System.arraycopy(content, 64, username, 0, username.length);
			friendInfo.setUsername(new String(username,"UTF-8").trim());
			
			byte[] domain = new byte[64];
			System.arraycopy(content, 128, domain, 0, domain.length);
			friendInfo.setDomain(new String(domain,"UTF-8").trim());
			
			byte[] status = new byte[4];
			System.arraycopy(content, 192, status, 0, status.length);
			// The status read here replaces the default of 1 with whatever the record carries.
			friendInfo.setStatus(NumberByteUtil.bs2int(status));
			
			return friendInfo;
			
		} catch (Exception e) {
			return null;
		}
	}
}
