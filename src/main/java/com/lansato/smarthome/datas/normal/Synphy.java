/*
 * Holds three byte arrays set by the caller and packs them into a 9-byte message that starts with
 * 1.
 */
package com.lansato.smarthome.datas.normal;

public class Synphy {
	private byte[] phyBytes;
	private byte[] systempwd;
	private byte[] panid;
	public byte[] getSystempwd() {
		return systempwd;
	}
	public void setSystempwd(byte[] systempwd) {
		this.systempwd = systempwd;
	}
	public byte[] getPhyBytes() {
		return phyBytes;
	}
	public void setPhyBytes(byte[] phyBytes) {
		this.phyBytes = phyBytes;
	}
	
	public byte[] getPanid() {
		return panid;
	}
	public void setPanid(byte[] panid) {
		this.panid = panid;
	}
	public byte[] getDatas(){
		// Layout: byte 0 is 1, bytes 1–4 are systempwd, 5–6 are phyBytes and 7–8 are panid. Each
		// array must hold at least that many bytes, and any extra bytes are not copied.
		byte[] data=new byte[9];
		data[0]=1;
		System.arraycopy(systempwd, 0, data, 1, 4);
		System.arraycopy(phyBytes, 0, data, 5, 2);
		System.arraycopy(panid, 0, data, 7, 2);
		return data;
	}
}
