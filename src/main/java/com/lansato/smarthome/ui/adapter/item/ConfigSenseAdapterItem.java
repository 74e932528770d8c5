package com.lansato.smarthome.ui.adapter.item;

import java.util.ArrayList;

public class ConfigSenseAdapterItem {
	private String id;
	private String name;
	private String type;
	private String addr;
	private String ver;
	private int custom;
	private ArrayList<ConfigSenseAdapterChildItem> childItems = new ArrayList<ConfigSenseAdapterChildItem>();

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

	public void setType(String type) {
		this.type = type;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setCustom(int custom) {
		this.custom = custom;
	}

	public ArrayList<ConfigSenseAdapterChildItem> getChildItems() {
		return childItems;
	}

	public void addChildItems(ArrayList<ConfigSenseAdapterChildItem> items) {
		childItems.addAll(items);
	}
}
