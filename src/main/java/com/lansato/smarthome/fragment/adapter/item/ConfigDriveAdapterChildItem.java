package com.lansato.smarthome.fragment.adapter.item;

public class ConfigDriveAdapterChildItem {
	private int id;
	private String name;
	private String groupid;
	private String groupName;
	private String pic;
	private int ctrltime;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setCtrltime(int ctrltime) {
		this.ctrltime = ctrltime;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
