/*
 * Part of the stand-in cloud (see CloudServer): reads a multipart/form-data body, taking the
 * boundary from the body's first line.
 */
package com.lansato.smarthome.stub.cloud;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a multipart/form-data body into parts keyed by Content-Disposition name, in order;
 * nameless parts are dropped, a repeated name keeps only its last part, and parsing stops at the
 * first incomplete part.
 */
class Multipart {
	static class Part {
		String name;
		String filename;
		byte[] data;

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	static Map<String, Part> parse(byte[] body) {
		Map<String, Part> parts = new LinkedHashMap<>();
		int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		if (eol < 0 || body.length < 2 || body[0] != '-' || body[1] != '-') return parts;
		byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
		int pos = eol + 2;
		while (pos < body.length) {
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
			if (headersEnd < 0) break;
			String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
			int end = indexOf(body, delimiter, headersEnd + 4);
			if (end < 0) break;
			Part part = new Part();
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition")) {
					part.name = attribute(line, "name");
					part.filename = attribute(line, "filename");
				}
			}
			part.data = new byte[end - headersEnd - 4];
			System.arraycopy(body, headersEnd + 4, part.data, 0, part.data.length);
			if (part.name != null) parts.put(part.name, part);
			pos = end + delimiter.length;
			if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
			pos += 2; // CRLF after the delimiter
		}
		return parts;
	}

	private static String attribute(String line, String key) {
		int i = line.indexOf(" " + key + "=\"");
		if (i < 0) i = line.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int start = i + key.length() + 3;
		return line.substring(start, line.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
