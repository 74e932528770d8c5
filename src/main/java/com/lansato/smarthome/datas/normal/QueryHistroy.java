/*
 * Splits a door-lock history reply into records at each 5AA5 marker and collects the DoorHistory
 * entries that parse. parse turns the bytes into uppercase hex, splits them with splitAligned, and
 * returns a new QueryHistroy rather than filling the one it is called on.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.util.NumberByteUtil;

import java.util.ArrayList;

public class QueryHistroy {
	public byte getOrder() {
		return order;
	}

	public ArrayList<DoorHistory> getDoorHistories() {
		return doorHistories;
	}

	byte order;
	ArrayList<DoorHistory> doorHistories = new ArrayList<DoorHistory>();

	public QueryHistroy parse(byte[] right) {

		if (right == null || right.length == 0)
			return null;

		String hex = NumberByteUtil.bytes2string(right);
		// Upper-casing makes the uppercase marker match whichever case bytes2string produces.
		hex = hex.toUpperCase();

		String header = "5AA5";
		String[] datas = splitAligned(hex, header);
		QueryHistroy queryHistory = null;
		// More than one part means at least one marker was found. With no marker, or with a marker
		// only at the very end, the method returns null.
		if (datas.length > 1) {
			queryHistory = new QueryHistroy();
			for (String data : datas) {
				DoorHistory doorHistory = new DoorHistory();
				if(doorHistory.parse(data)){
					queryHistory.doorHistories.add(doorHistory);
				}
				
			}
		}
		return queryHistory;
	}

	/**
	 * Checks for the header only at even character offsets, so a marker that straddles two bytes
	 * is not matched. "5AA5AB5AA5CD" gives "", "AB" and "CD". Trailing empty parts are dropped,
	 * but a leading empty part is kept.
	 */
	private static String[] splitAligned(String hex, String header) {
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int i = 0;
		while (i + header.length() <= hex.length()) {
			if (hex.startsWith(header, i)) {
				parts.add(hex.substring(start, i));
				i += header.length();
				start = i;
			} else {
				i += 2;
			}
		}
		parts.add(hex.substring(start));
		while (parts.size() > 0 && parts.get(parts.size() - 1).length() == 0)
			parts.remove(parts.size() - 1);
		return parts.toArray(new String[0]);
	}

}
