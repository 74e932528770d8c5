/*
 * Parses a recording-date reply: byte 4 holds the entry count, and 16-byte records begin at offset
 * 8, each parsed by VedioDate. The count is capped by the full records present; for a 40-byte
 * array that is (40 - 8) / 16 = 2. The list is not cleared, so a second call adds to the entries
 * from earlier calls.
 */
package com.lansato.smarthome.floatwindow.video;

import java.util.ArrayList;

public class QueryVedioDate {
	private int size;
	private ArrayList<VedioDate> vedioDates = new ArrayList<VedioDate>();

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public ArrayList<VedioDate> getVedioDates() {
		return vedioDates;
	}

	public void setVedioDates(ArrayList<VedioDate> vedioDates) {
		this.vedioDates = vedioDates;
	}

	public void prase(byte[] bData) {
		size = bData.length > 4 ? bData[4] : 0;
		int available = bData.length >= 8 ? (bData.length - 8) / 16 : 0;
		if (size > available) {
			size = available;
		}
		byte[] tempb = null;
		for (int i = 0; i < size; i++) {
			tempb = new byte[16];
			System.arraycopy(bData, i * 16 + 8, tempb, 0, 16);
			VedioDate vedioDate = new VedioDate();
			vedioDate.prase(tempb);
			vedioDates.add(vedioDate);
		}
	}
}
