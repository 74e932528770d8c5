/*
 * Describes a direct call target and serialises it as 132 bytes: the user name in a 64-byte slot,
 * the IP text in a second 64-byte slot, then the port from ProtocolAdapter.int2bs at offset 128.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.sdk.ProtocolAdapter;

public class Struct_direct_call_info {
	private String username;
	private String ip;
	private int port;
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		// Caps the name at 64 characters, which fits the 64-byte slot in toBytes when each
		// character encodes to one byte.
		this.username = username.length()>64?username.substring(0, 64):username;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip.length()>64?ip.substring(0, 64):ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	
	public byte[] toBytes(){
		byte[] bname = new byte[64];
		byte[] bip = new byte[64];
		
		byte[] btname = username.getBytes();
		System.arraycopy(btname, 0, bname, 0, btname.length);
		
		byte[] btip = ip.getBytes();
		System.arraycopy(btip, 0, bip, 0, btip.length);
		
		byte[] btport = ProtocolAdapter.int2bs(port);
		
		// 64 + 64 + 4 = 132: the last four bytes are reserved for the port, after both text slots.
		byte[] bcallinfo = new byte[64+64+4];
		
		System.arraycopy(bname, 0, bcallinfo, 0, 64);
		System.arraycopy(bip, 0, bcallinfo, 64, 64);
		System.arraycopy(btport, 0, bcallinfo, 128, btport.length);
		
		return bcallinfo;
	}
}
