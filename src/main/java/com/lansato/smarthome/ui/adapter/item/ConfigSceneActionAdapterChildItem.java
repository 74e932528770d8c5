/*
 * Holds one device action: what it controls (id, groupID, type, subtype) and where it sits
 * (roomID, roomName). It also holds how it shows (name, pic, pic2, show, sort) and how it is
 * driven (ctrltype, ctrlparam, ctrlmethod, lasttype, lastparam), plus a checked flag. Every field
 * is a String, int or boolean, so the Serializable item can go into an Intent or Bundle whole.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigSceneActionActivity. */
public class ConfigSceneActionAdapterChildItem implements Serializable {

	private String ctrlparam;
	private String ctrltype;
	private String groupID;
	private int id;
	private String name;
	private String pic;
	private String pic2;
	private int roomID;
	private String roomName;
	/**
	 * Starts false, so a new action is unselected until setChecked(true) runs.
	 */
	private boolean checked;
	private int ctrlmethod;
	/**
	 * lasttype and lastparam sit beside ctrltype and ctrlparam as a second control pair, each
	 * field set on its own.
	 */
	private String lastparam;
	private String lasttype;
	private int show;
	private int sort;
	private int subtype;
	private int type;

	public String getCtrlparam() {
		return ctrlparam;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public String getGroupID() {
		return groupID;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCtrlmethod(int ctrlmethod) {
		this.ctrlmethod = ctrlmethod;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastparam(String lastparam) {
		this.lastparam = lastparam;
	}

	public void setLasttype(String lasttype) {
		this.lasttype = lasttype;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setShow(int show) {
		this.show = show;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setType(int type) {
		this.type = type;
	}
}
