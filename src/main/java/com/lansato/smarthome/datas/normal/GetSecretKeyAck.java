/*
 * Accepts a payload that is either empty or exactly 16 bytes and keeps the caller's array as the
 * key; any other length returns null.
 */
package com.lansato.smarthome.datas.normal;

public class GetSecretKeyAck {
	private byte[] secretKey;
	
	public static GetSecretKeyAck parse(byte[] bytes){
		if(bytes.length == 0){
			GetSecretKeyAck ack = new GetSecretKeyAck();
			ack.secretKey = bytes;
			return ack;
		}else if(bytes.length == 16){
			GetSecretKeyAck ack = new GetSecretKeyAck();
			ack.secretKey = bytes;
			return ack;
		}else{
			return null;
		}
	}

	public byte[] getSecretKey() {
		return secretKey;
	}
}
