/*
 * Holds one group row beneath a ConfigPanelAdapterItem: its ids, its control and type codes, its
 * last control type and parameter, its pictures, its room, its sort order, a value, a drive name
 * and two flags. It is filled through setters and read through getters with no validation, so any
 * int and any string, null included, is stored as given. It is Serializable, and its fields are
 * only Strings, ints and booleans.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

public class ConfigPanelAdapterChildItem implements Serializable {
	private int id;
	private String name;
	private String groupID;
	private int ctrlmethod;
	private int type;
	private int subtype;
	private int show;
	/**
	 * lasttype and lastparam are strings and are stored separately from the int type and subtype
	 * fields.
	 */
	private String lasttype;
	private String lastparam;
	private int idstate;
	private String pic;
	private String pic2;
	/**
	 * roomID and roomName are set independently, and nothing here keeps the two consistent with
	 * each other.
	 */
	private int roomID;
	private String roomName;
	private int sort;
	private String value;
	private String driveName;
	/**
	 * isTouched and isRelateDrive both start false. Each changes only through its own setter,
	 * setTouched or setRelateDrive.
	 */
	private boolean isTouched;
	private boolean isRelateDrive;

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

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setCtrlmethod(int ctrlmethod) {
		this.ctrlmethod = ctrlmethod;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setLasttype(String lasttype) {
		this.lasttype = lasttype;
	}

	public void setLastparam(String lastparam) {
		this.lastparam = lastparam;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean touched) {
		this.isTouched = touched;
	}

	public boolean isRelateDrive() {
		return isRelateDrive;
	}

	public void setRelateDrive(boolean relateDrive) {
		this.isRelateDrive = relateDrive;
	}
}
