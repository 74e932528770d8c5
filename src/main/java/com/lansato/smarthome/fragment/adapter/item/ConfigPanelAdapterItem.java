/*
 * Holds one panel device and its group rows: an id, a name, a type, an address, a version, several
 * int settings and a list of ConfigPanelAdapterChildItem. Children are added with addChildItems
 * and read with getChildItems, which returns the same list object on every call.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.util.ArrayList;

public class ConfigPanelAdapterItem {
	private String id;
	private String name;
	private String type;
	private String addr;
	private String ver;
	private int custom;
	private int buzzer;
	private int mode;
	private int isconfig;
	/**
	 * Allocated when the object is built and never replaced, so a caller that holds the list also
	 * sees rows added later.
	 */
	private ArrayList<ConfigPanelAdapterChildItem> childItems = new ArrayList<ConfigPanelAdapterChildItem>();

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

	public void setCustom(int custom) {
		this.custom = custom;
	}

	public void setBuzzer(int buzzer) {
		this.buzzer = buzzer;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getIsconfig() {
		return isconfig;
	}

	public void setIsconfig(int isconfig) {
		this.isconfig = isconfig;
	}

	public ArrayList<ConfigPanelAdapterChildItem> getChildItems() {
		return childItems;
	}

	/**
	 * Appends the rows in order after the existing children. Duplicates are kept, and a null list
	 * throws NullPointerException.
	 */
	public void addChildItems(ArrayList<ConfigPanelAdapterChildItem> items) {
		childItems.addAll(items);
	}
}
