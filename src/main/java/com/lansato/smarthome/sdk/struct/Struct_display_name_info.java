/*
 * Serialises a display name and a user name into a 128-byte record, with the display name in bytes
 * 0-63 and the user name in bytes 64-127. Struct_incoming_call_info.parse builds instances of this
 * type from received bytes.
 */
package com.lansato.smarthome.sdk.struct;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class Struct_display_name_info implements Serializable {
	private String displayName;
	private String username;
	
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	public byte[] toBytes(){
		byte[] bname = new byte[64];
		byte[] busername = new byte[64];
		byte[] bdisplayinfo = new byte[128];
		byte[] dpbyte = null;
		
		try {
			// The display name is encoded as UTF-8, whereas the user name below uses the default
			// charset; the fallback also uses the default charset.
			dpbyte = displayName.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			dpbyte = displayName.getBytes();
		}
		
		// Clips the encoded display name to 64 bytes, which can cut a multi-byte character; the
		// user name copy below is not clipped.
		System.arraycopy(dpbyte, 0, bname, 0, Math.min(dpbyte.length, bname.length));
		
		byte[] btusername = username.getBytes();
		System.arraycopy(btusername, 0, busername, 0, btusername.length);
		
		System.arraycopy(bname, 0, bdisplayinfo, 0, 64);
		System.arraycopy(busername, 0, bdisplayinfo, 64, 64);
		
		return bdisplayinfo;
	}
}
