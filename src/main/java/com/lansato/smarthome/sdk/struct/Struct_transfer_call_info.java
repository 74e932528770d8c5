/*
 * Serialises a call transfer request in one of two layouts, chosen by whether username is set.
 * With a user name, the layout is the call id followed by the name in a 64-byte slot. Without one,
 * it is the call id followed by the 132-byte record of the nested Struct_direct_call_info.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.sdk.ProtocolAdapter;

public class Struct_transfer_call_info {
	private int callid;
	private String username;
	private Struct_direct_call_info callinfo;
	
	public int getCallid() {
		return callid;
	}
	public void setCallid(int callid) {
		this.callid = callid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public Struct_direct_call_info getCallinfo() {
		return callinfo;
	}
	public void setCallinfo(Struct_direct_call_info callinfo) {
		this.callinfo = callinfo;
	}
	
	public byte[] toBytes(){
		// A null username selects the direct-call layout, so callinfo must be set in that case or
		// callinfo.toBytes throws NullPointerException.
		if(username == null){
			// transfer to direct call
			byte[] btcallid = ProtocolAdapter.int2bs(callid);
			byte[] bcallinfo = callinfo.toBytes();

			byte[] btransferInfo = new byte[btcallid.length + bcallinfo.length];
			System.arraycopy(btcallid, 0, btransferInfo, 0, btcallid.length);
			System.arraycopy(bcallinfo, 0, btransferInfo, btcallid.length, bcallinfo.length);
			
			return btransferInfo;

		}else{
			// transfer normal
			byte[] btcallid = ProtocolAdapter.int2bs(callid);
			byte[] blusername = new byte[64];
			
			byte[] btusername = username.getBytes();
			// The name must encode to at most 64 bytes to fit its zero-padded slot.
			System.arraycopy(btusername, 0, blusername, 0, btusername.length);
			
			// The length is the call id bytes plus 64; for example, 4 + 64 = 68 when int2bs yields
			// four bytes.
			byte[] btransferInfo = new byte[btcallid.length + blusername.length];
			System.arraycopy(btcallid, 0, btransferInfo, 0, btcallid.length);
			System.arraycopy(blusername, 0, btransferInfo, btcallid.length, blusername.length);
			
			return btransferInfo;
		}
	}
}
