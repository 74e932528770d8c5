package com.lansato.smarthome.util;

import java.nio.charset.Charset;

/**
 * Strings measured and cut in UTF-8 bytes (the music box counts its lengths in bytes).
 */
public class StringUtil {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** The length of s in UTF-8 bytes. */
	public static int getWordCount(String s) {
		return s.getBytes(UTF_8).length;
	}

	/** The part of s between the UTF-8 byte offsets start (inclusive) and end (exclusive). */
	public static String substringByte(String s, int start, int end) {
		byte[] bytes = s.getBytes(UTF_8);
		end = Math.min(end, bytes.length);
		return new String(bytes, start, end - start, UTF_8);
	}
}
