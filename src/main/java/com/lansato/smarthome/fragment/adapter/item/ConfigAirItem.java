/*
 * Plain holder of an int id, a name and an int room id; the values are never checked.
 */
package com.lansato.smarthome.fragment.adapter.item;

public class ConfigAirItem {
	private int id;
	private String name;
	private int roomid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
}
