/*
 * Serialises a call id and a voice/video flag (ISAV_VOICE or ISAV_VIDEO) as two consecutive int2bs
 * encodings, with the call id first.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.sdk.ProtocolAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Struct_wrt_holdon {
	
	public static final int ISAV_VOICE = 0;
	public static final int ISAV_VIDEO = 1;
	private int _calllid;
	private int isav;
	
	/**
	 * Both values are fixed at construction through the setters, and toBytes reads them back from
	 * the fields.
	 */
	public Struct_wrt_holdon(int calllid, int isav){
		set_calllid(calllid);
		setIsav(isav);
	}
	
	public byte[] toBytes(){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] calllid = ProtocolAdapter.int2bs(_calllid);
			byte[] isav = ProtocolAdapter.int2bs(this.isav);
			
			baos.write(calllid);
			baos.write(isav);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return baos.toByteArray();
	}
	public int get_calllid() {
		return _calllid;
	}
	public void set_calllid(int _calllid) {
		this._calllid = _calllid;
	}
	public int getIsav() {
		return isav;
	}
	public void setIsav(int isav) {
		this.isav = isav;
	}
}
