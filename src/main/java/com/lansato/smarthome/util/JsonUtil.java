/*
 * Derives an eight-character string from a user name and password: the MD5 digest of name$password
 * is Base64-encoded, and its first eight characters are kept.
 */
package com.lansato.smarthome.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.mina.util.Base64;

public class JsonUtil {

	public static String countPassword(String userName, String userpass) {
		String src = userName + "$" + userpass;
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte dest[] = md5.digest(src.getBytes());
		dest = Base64.encodeBase64(dest);//使用了apache mina中的base64编码
		//取前8位
		byte key[] = new byte[8];
		System.arraycopy(dest, 0, key, 0, key.length);
		return new String(key);
	}

}
