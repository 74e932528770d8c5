package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/**
 * One room page of the control pager: the room and the home configuration file it comes from.
 */
public class ControlAdapterItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int roomid;
	private int sort;
	private String filePath;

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

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
