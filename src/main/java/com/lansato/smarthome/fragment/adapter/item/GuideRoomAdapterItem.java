package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by GuideRoomFragment. */
public class GuideRoomAdapterItem implements Serializable {

	private String name;
	private int roomId;
	private int sort;

	public String getName() {
		return name;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
