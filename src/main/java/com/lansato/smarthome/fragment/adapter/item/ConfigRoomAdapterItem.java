package com.lansato.smarthome.fragment.adapter.item;

public class ConfigRoomAdapterItem {
	private String name;
	private int roomId;
	private int sort;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
