package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigLvSceneFragment. */
public class ConfigSceneAdapterItem implements Serializable {

	private ArrayList<ConfigSceneAdapterChildItem> childItems = new ArrayList<ConfigSceneAdapterChildItem>();
	private String addr;
	private int custom;
	private String id;
	private int isset;
	private String name;
	private String type;
	private String ver;

	public void addChildItems(ArrayList<ConfigSceneAdapterChildItem> childItems) {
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

	public int getIsset() {
		return isset;
	}

	public String getName() {
		return name;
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

	public void setIsset(int isset) {
		this.isset = isset;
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

	public ArrayList<ConfigSceneAdapterChildItem> getChildItems() {
		return childItems;
	}
}
