/*
 * Mutable row with an id, name, groupID, two pictures, room id and name, sort and show values, an
 * idstate, a config type, and control type and arguments as Strings. Unlike most sibling items it
 * does not implement Serializable, so it cannot be put in an Intent as a Serializable extra.
 * isChecked and checkable both start false and are set independently.
 */
package com.lansato.smarthome.ui.adapter.item;

public class ConfigSenseAdapterChildItem {
	private int id;
	private String name;
	private String groupID;
	private int show;
	private int idstate;
	private String pic;
	private String pic2;
	private int roomID;
	private String roomName;
	private int sort;
	private boolean isChecked;
	private boolean checkable;
	private int configtype;
	/**
	 * controltype and controlarguments are plain Strings, stored and returned as given with no
	 * parsing here.
	 */
	private String controltype;
	private String controlarguments;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setIdstate(int idstate) {
		this.idstate = idstate;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public int getRoomID() {
		return roomID;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setConfigtype(int configtype) {
		this.configtype = configtype;
	}

	public String getControltype() {
		return controltype;
	}

	public void setControltype(String controltype) {
		this.controltype = controltype;
	}

	public String getControlarguments() {
		return controlarguments;
	}

	public void setControlarguments(String controlarguments) {
		this.controlarguments = controlarguments;
	}
}
