package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by GuideSceneActionFragment. */
public class GuideSceneActionAdapterItem implements Serializable {

	private ArrayList<GuideSceneActionAdapterChildItem> childItems = new ArrayList<GuideSceneActionAdapterChildItem>();
	private String id;
	private String name;
	private String addr;
	private int custom;
	private String type;
	private String ver;

	public void addChildItems(ArrayList<GuideSceneActionAdapterChildItem> childItems) {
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

	public ArrayList<GuideSceneActionAdapterChildItem> getChildItems() {
		return childItems;
	}
}
