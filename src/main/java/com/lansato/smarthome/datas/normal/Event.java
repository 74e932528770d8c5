package com.lansato.smarthome.datas.normal;

/**
 * EventBus message naming a room that another screen chose; the main control page moves to it.
 */
public class Event {
	private int roomID;

	public Event(int roomID) {
		this.roomID = roomID;
	}

	public int getRoomID() {
		return roomID;
	}
}
