/*
 * Holds one channel or mode row of ConfigDriveAdapter: its id, name, picture name, group id and
 * group name, a control time, and whether it is checked. ConfigDriveAdapter matches channels by
 * this id.
 */
package com.lansato.smarthome.fragment.adapter.item;

public class ConfigDriveAdapterChildItem {
	private int id;
	private String name;
	private String groupid;
	private String groupName;
	private String pic;
	private int ctrltime;
	/**
	 * Read when the row is bound and written when the user checks it; it is not derived from
	 * groupid.
	 */
	private boolean isChecked;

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

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setCtrltime(int ctrltime) {
		this.ctrltime = ctrltime;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}
}
