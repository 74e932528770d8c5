/*
 * Describes one group under a device in GuidePanelFragment. GuidePanelAdapter binds the group's
 * picture, name and room name into its row. When the drive button is tapped, the adapter passes
 * the group id to GuideDriveFragment under the argument key data. The remaining fields are stored
 * through setters with no checks.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by GuidePanelFragment. */
public class GuidePanelAdapterChildItem implements Serializable {

	/**
	 * Becomes the data argument of GuideDriveFragment, and a null value here is put into the
	 * Bundle as null.
	 */
	private String groupID;
	private int id;
	private int roomID;
	private int ctrlmethod;
	private int idstate;
	private String lastparam;
	private String lasttype;
	private String name;
	private String pic;
	private String pic2;
	/**
	 * relateDrive and touched both start false and change only through their setters.
	 */
	private boolean relateDrive;
	/**
	 * GuidePanelAdapter.bindChild passes this to setText together with the name.
	 */
	private String roomName;
	private int show;
	private int sort;
	private int subtype;
	private boolean touched;
	private int type;
	private String value;

	public String getGroupID() {
		return groupID;
	}

	public int getId() {
		return id;
	}

	public int getRoomID() {
		return roomID;
	}

	public void setCtrlmethod(int ctrlmethod) {
		this.ctrlmethod = ctrlmethod;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdstate(int idstate) {
		this.idstate = idstate;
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

	public void setRelateDrive(boolean relateDrive) {
		this.relateDrive = relateDrive;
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

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getRoomName() {
		return roomName;
	}
}
