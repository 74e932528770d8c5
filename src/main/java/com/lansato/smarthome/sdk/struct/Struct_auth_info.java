/*
 * Holds login credentials and serialises them into a 192-byte record of three zero-padded 64-byte
 * slots: user name at offset 0, user id at 64 and password at 128. Each string is encoded with the
 * platform default charset.
 */
package com.lansato.smarthome.sdk.struct;

public class Struct_auth_info {
	
	private String username;
	private String userid;
	private String password;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public byte[] toBytes(){
		byte[] bname = new byte[64];
		byte[] buserid = new byte[64];
		byte[] bpassword = new byte[64];
		byte[] bauthInfo = new byte[192];
		
		// Each field must be non-null and encode to at most 64 bytes to fit its slot; a shorter
		// value leaves the rest of its slot as zero bytes.
		byte[] btname = username.getBytes();
		System.arraycopy(btname, 0, bname, 0, btname.length);
		
		byte[] btuserid = userid.getBytes();
		System.arraycopy(btuserid, 0, buserid, 0, btuserid.length);
		
		byte[] btpassword = password.getBytes();
		System.arraycopy(btpassword, 0, bpassword, 0, btpassword.length);
		
		System.arraycopy(bname, 0, bauthInfo, 0, 64);
		System.arraycopy(buserid, 0, bauthInfo, 64, 64);
		System.arraycopy(bpassword, 0, bauthInfo, 128, 64);
		
		return bauthInfo;
	}
}
