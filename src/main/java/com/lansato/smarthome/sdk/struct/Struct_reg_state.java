/*
 * Decodes a 68-byte registration result made of a 64-byte UTF-8 domain and a 4-byte result code
 * converted by NumberByteUtil.bs2int. The TYPE_REGISTER_* constants name the result values.
 */
package com.lansato.smarthome.sdk.struct;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class Struct_reg_state implements Serializable {
	public static final int TYPE_REGISTER_FAIL = 0x00;
	public static final int TYPE_REGISTER_OK = 0x01;
	public static final int TYPE_REGISTER_CANEL = 0x02;
	public static final int TYPE_REGISTER_BUSY = 0x03;
	
	private String domain;
	private int res;
	
	public static Struct_reg_state parse(byte[] content){
		
		// Returns null for other lengths, and also when decoding throws.
		if(content.length != 68)
			return null;
		
		Struct_reg_state res = new Struct_reg_state();
		
		try {
			byte[] bdomain = new byte[64];
			byte[] bres = new byte[4];
			ByteArrayInputStream bais = new ByteArrayInputStream(content);
			
			// Reads follow wire order: the first 64 bytes go to the domain, then the next 4 to the
			// result. The length check guarantees that both reads fill their buffers.
			bais.read(bdomain);
			bais.read(bres);
			
			res.setDomain(new String(bdomain,"utf-8").trim());
			res.setRes(NumberByteUtil.bs2int(bres));
			
		} catch (Exception e) {
			res = null;
			e.printStackTrace();
		}
		return res;
	}
	
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
}
