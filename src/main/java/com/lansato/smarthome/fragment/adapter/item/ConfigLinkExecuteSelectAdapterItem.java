package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigLinkExecuteSelectActivity. */
public class ConfigLinkExecuteSelectAdapterItem implements Serializable {

	private ArrayList<ConfigLinkExecuteSelectAdapterChildItem> childItems = new ArrayList<ConfigLinkExecuteSelectAdapterChildItem>();
	private String id;
	private String name;
	private String type;

	public void addChildItems(ArrayList<ConfigLinkExecuteSelectAdapterChildItem> childItems) {
		this.childItems.addAll(childItems);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public ArrayList<ConfigLinkExecuteSelectAdapterChildItem> getChildItems() {
		return childItems;
	}
}
