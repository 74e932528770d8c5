/*
 * Holds one child row for ConfigLinkSceneFragment's list: a named entry with its control
 * parameter, its pictures, its room name and a checked flag. ConfigLinkSceneAdapterItem collects
 * these rows.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinkSceneFragment. */
public class ConfigLinkSceneAdapterChildItem implements Serializable {

	private String ctrlparam;
	private String name;
	private String pic;
	private String roomName;
	/**
	 * Starts false, and only setChecked changes it.
	 */
	private boolean checked;
	private String pic2;

	public String getCtrlparam() {
		return ctrlparam;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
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

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
