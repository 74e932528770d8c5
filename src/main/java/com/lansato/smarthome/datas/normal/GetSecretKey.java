/*
 * Accepts only an empty payload, returning a new instance, otherwise null.
 */
package com.lansato.smarthome.datas.normal;

public class GetSecretKey {
	public static GetSecretKey parse(byte[] bytes){
		if(bytes.length == 0){
			return new GetSecretKey();
		}else{
			return null;
		}
	}
}
