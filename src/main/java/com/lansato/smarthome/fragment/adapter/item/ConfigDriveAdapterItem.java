/*
 * Holds one device row of ConfigDriveAdapter, with its id, name, type, address, version and the
 * channel or mode rows under it.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.util.ArrayList;

public class ConfigDriveAdapterItem {
	private String id;
	private String name;
	private String type;
	private String addr;
	private String ver;
	/**
	 * Created with the item, so getChildItems never returns null.
	 */
	private ArrayList<ConfigDriveAdapterChildItem> childItems = new ArrayList<ConfigDriveAdapterChildItem>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * Returns the live list, so edits through it change this item.
	 */
	public ArrayList<ConfigDriveAdapterChildItem> getChildItems() {
		return childItems;
	}

	/**
	 * Appends; calling it twice with the same rows lists them twice.
	 */
	public void addChildItems(ArrayList<ConfigDriveAdapterChildItem> items) {
		childItems.addAll(items);
	}
}
