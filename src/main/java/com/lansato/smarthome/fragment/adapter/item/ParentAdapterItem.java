package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The row of a device (id, name, type, address, version, custom flag) above the rows of its groups,
 * the children of type C: what the two-level lists of the scene, link, sensor and guide screens
 * share.
 */
public class ParentAdapterItem<C> implements Serializable {

	private ArrayList<C> childItems = new ArrayList<C>();
	private String id;
	private String name;
	private String addr;
	private int custom;
	private String type;
	private String ver;

	public void addChildItems(ArrayList<C> childItems) {
		this.childItems.addAll(childItems);
	}

	public String getAddr() {
		return addr;
	}

	public int getCustom() {
		return custom;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setCustom(int custom) {
		this.custom = custom;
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

	public ArrayList<C> getChildItems() {
		return childItems;
	}
}
