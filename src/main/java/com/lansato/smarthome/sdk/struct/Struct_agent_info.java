/*
 * Packs an agent name and version into a fixed 128-byte record: each string's default-charset
 * bytes fill a zero-padded 64-byte slot, with the name at offset 0 and the version at offset 64.
 */
package com.lansato.smarthome.sdk.struct;

public class Struct_agent_info {
	
	private String agentName;
	private String version;
	
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public byte[] toBytes(){
		byte[] bname = new byte[64];
		byte[] bversion = new byte[64];
		byte[] bagentInfo = new byte[128];
		
		// Both fields must be set, and each must encode to at most 64 bytes to fit its slot;
		// shorter values are followed by zero bytes.
		byte[] btname = agentName.getBytes();
		System.arraycopy(btname, 0, bname, 0, btname.length);

		byte[] btversion = version.getBytes();
		System.arraycopy(btversion, 0, bversion, 0, btversion.length);
		
		System.arraycopy(bname, 0, bagentInfo, 0, 64);
		System.arraycopy(bversion, 0, bagentInfo, 64, 64);
		
		return bagentInfo;
	}
}
