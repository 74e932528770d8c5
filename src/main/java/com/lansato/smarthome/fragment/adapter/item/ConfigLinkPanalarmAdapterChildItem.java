/*
 * Holds one child row for ConfigLinkPanalarmFragment's list, and ConfigLinkPanalarmAdapterItem
 * keeps these in its childItems. Each value goes in and out through a matching setter and getter
 * with no check or conversion, so null strings and any int pass through unchanged. It is
 * Serializable, and its fields are only Strings and ints, so a parent item can be serialized
 * together with its children.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinkPanalarmFragment. */
public class ConfigLinkPanalarmAdapterChildItem implements Serializable {

	private String name;
	private int num;
	private String parm;
	private String pic;
	private String pic2;
	private int roomID;
	private String roomName;
	/**
	 * select and status are plain ints with no range enforced here; both are 0 until their setters
	 * are called.
	 */
	private int select;
	private int status;
	private String type;

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getParm() {
		return parm;
	}

	public String getPic() {
		return pic;
	}

	public String getPic2() {
		return pic2;
	}

	public int getRoomID() {
		return roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getSelect() {
		return select;
	}

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}
}
