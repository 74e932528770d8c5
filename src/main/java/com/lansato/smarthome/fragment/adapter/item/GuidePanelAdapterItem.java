package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by GuidePanelFragment. */
public class GuidePanelAdapterItem implements Serializable {

	private ArrayList<GuidePanelAdapterChildItem> childItems = new ArrayList<GuidePanelAdapterChildItem>();
	private String addr;
	private String id;
	public boolean isChecked;
	private int custom;
	private String name;
	private String type;
	private String ver;

	public void addChildItems(ArrayList<GuidePanelAdapterChildItem> childItems) {
		this.childItems.addAll(childItems);
	}

	public String getAddr() {
		return addr;
	}

	public String getId() {
		return id;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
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

	public ArrayList<GuidePanelAdapterChildItem> getChildItems() {
		return childItems;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
