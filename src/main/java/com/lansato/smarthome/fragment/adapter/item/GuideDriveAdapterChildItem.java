/*
 * Holds one drive-channel choice for GuideDriveFragment's list: an id, a name, a picture, a group
 * name and group id, a control time and a checked flag, each stored as given.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by GuideDriveFragment. */
public class GuideDriveAdapterChildItem implements Serializable {

	private int id;
	/**
	 * Starts false; setChecked is its only writer and isChecked its only reader.
	 */
	private boolean checked;
	/**
	 * ctrltime is a plain int, and no unit or range is enforced here.
	 */
	private int ctrltime;
	private String groupName;
	private String groupid;
	private String name;
	private String pic;

	public int getId() {
		return id;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCtrltime(int ctrltime) {
		this.ctrltime = ctrltime;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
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

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isChecked() {
		return checked;
	}
}
