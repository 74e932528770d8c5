/*
 * Hashes the string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, or null after printing the trace if MD5 or UTF-8 is unavailable.
 */
package com.lansato.smarthome.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as lowercase hex, used by the digest authentication.
 */
public class MD5Object {
	public static String encrypt(String s) {
		try {
			byte[] digestByte = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digestByte.length; i++) {
				// %02x keeps the leading zero, so 0x0a gives "0a", and a negative byte such as -1
				// gives "ff".
				sb.append(String.format("%02x", digestByte[i]));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
