package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigSceneMoreActionSelectActivity. */
public class ConfigSceneMoreActionSelectAdapterChildItem implements Serializable {

	private int count;
	private String ctrlparam;
	private String ctrltype;
	private String groupID;
	private int id;
	private String name;
	private String pic;
	private int roomID;
	private String roomName;
	private boolean checked;
	private String pic2;

	public int getCount() {
		return count;
	}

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

	public void setCount(int count) {
		this.count = count;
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
}
