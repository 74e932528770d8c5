/*
 * Serializable row for one scene action: the device id, type and path, the control type and
 * parameter, a delay, two pictures, a checked flag, and the action and room names. compareTo
 * orders rows by the sort number alone, so Collections.sort on a list of them gives ascending sort
 * order.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by EditSceneActionActivity; rows sort by their action number. */
public class EditSceneActionAdapterItem implements Serializable, Comparable<EditSceneActionAdapterItem> {

	private String ctrlparam;
	private String ctrltype;
	private String deviceid;
	private String devicetype;
	private int path;
	private String pic;
	private String pic2;
	private String timedelay;
	/**
	 * The checked state has no part in the ordering.
	 */
	private boolean checked;
	private String name;
	private String roomname;
	/**
	 * This is the only field compareTo reads; two rows with equal sort compare as 0 even when
	 * every other field differs.
	 */
	private int sort;

	public String getCtrlparam() {
		return ctrlparam;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public int getPath() {
		return path;
	}

	public String getPic() {
		return pic;
	}

	public String getPic2() {
		return pic2;
	}

	public String getTimedelay() {
		return timedelay;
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

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(int path) {
		this.path = path;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTimedelay(String timedelay) {
		this.timedelay = timedelay;
	}

	public String getName() {
		return name;
	}

	public String getRoomname() {
		return roomname;
	}

	@Override
	public int compareTo(EditSceneActionAdapterItem another) {
		// Uses explicit comparisons instead of sort - another.sort, which would overflow for
		// far-apart values such as Integer.MIN_VALUE against 1. For example, 2 against 5 gives -1
		// and 5 against 5 gives 0.
		return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
	}
}
