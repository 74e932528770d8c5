/*
 * Reads a one-byte upload acknowledgement state. Extra bytes are ignored, an empty array returns
 * false, and a null array throws NullPointerException.
 */
package com.lansato.smarthome.datas.normal;

public class UploadConfigFileAck {
	
	private byte state;
	
	
	/**
	 * 1 bytes
	 */
	public boolean parse(byte[] data){
		if(data.length > 0){
			state = data[0];
			return true;
		}else{
			return false;
		}
	}


	public byte getState() {
		return state;
	}
	

}
