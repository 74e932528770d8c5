/*
 * Decodes the one-byte group-sync reply; parse rejects any other length.
 */
package com.lansato.smarthome.datas.normal;

/*组同步返回*/
public class SynGroupIDAck {

	private byte state;//0：成功 1：不成功

	public boolean parse(byte[] contentpack) {
		if(contentpack.length != 1)
			return false;
		state = contentpack[0];
		return true;
	}

	public byte getState() {
		return state;
	}

}
