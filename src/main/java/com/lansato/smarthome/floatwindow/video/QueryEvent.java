/*
 * Parses an event-list reply: byte 10 holds the entry count, and 12-byte records begin at offset
 * 12, each parsed by EventDate. The count is capped by how many full records the array holds; for
 * a 36-byte array that is (36 - 12) / 12 = 2. A negative signed count gives no entries. Each call
 * replaces the list.
 */
package com.lansato.smarthome.floatwindow.video;

import java.util.ArrayList;

public class QueryEvent {
	private int size;
	private ArrayList<EventDate> eventDates = new ArrayList<EventDate>();

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public ArrayList<EventDate> getEventDates() {
		return eventDates;
	}

	public void setEventDates(ArrayList<EventDate> eventDates) {
		this.eventDates = eventDates;
	}

	public void prase(byte[] bData) {
		this.size = bData.length > 10 ? bData[10] : 0;
		int available = bData.length >= 12 ? (bData.length - 12) / 12 : 0;
		if (this.size > available) {
			this.size = available;
		}

		eventDates = new ArrayList<>();
		byte[] tempb = null;
		for (int i = 0; i < size; i++) {
			tempb = new byte[16];
			// Copies 12 bytes into a 16-byte buffer, so the last 4 bytes stay zero.
			System.arraycopy(bData, 12+i*12, tempb, 0, 12);
			EventDate eventDate = new EventDate();
			eventDate.prase(tempb);
			eventDates.add(eventDate);
		}
	}
}
