package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigSceneActionActivity. */
public class ConfigSceneActionAdapterItem implements Serializable {

	private ArrayList<ConfigSceneActionAdapterChildItem> childItems = new ArrayList<ConfigSceneActionAdapterChildItem>();
	private String id;
	private String name;
	private String addr;
	private int custom;
	private String type;
	private String ver;

	public void addChildItems(ArrayList<ConfigSceneActionAdapterChildItem> childItems) {
		this.childItems.addAll(childItems);
	}

	public String getId() {
		return id;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public ArrayList<ConfigSceneActionAdapterChildItem> getChildItems() {
		return childItems;
	}
}
