/*
 * Describes a room with a display name, picture, position string, numeric room id and sort order.
 * Inside a Roomlist each room is written as a room child element, and reading fills it back from
 * those attributes.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 房间 */
public class Room implements Serializable {

	private String name = "";
	private String pic = "";
	private String pos = "";
	private int roomid;
	private int sort;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
