package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by GuideDriveFragment. */
public class GuideDriveAdapterItem implements Serializable {

	private ArrayList<GuideDriveAdapterChildItem> childItems = new ArrayList<GuideDriveAdapterChildItem>();
	private String id;
	private String type;
	private String addr;
	private String name;
	private String ver;

	public void addChildItems(ArrayList<GuideDriveAdapterChildItem> childItems) {
		this.childItems.addAll(childItems);
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public ArrayList<GuideDriveAdapterChildItem> getChildItems() {
		return childItems;
	}

	public String getName() {
		return name;
	}
}
