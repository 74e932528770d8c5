package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigSceneMoreActionSelectActivity. */
public class ConfigSceneMoreActionSelectAdapterItem implements Serializable {

	private ArrayList<ConfigSceneMoreActionSelectAdapterChildItem> childItems = new ArrayList<ConfigSceneMoreActionSelectAdapterChildItem>();
	private String id;
	private String name;
	private String type;

	public void addChildItems(ArrayList<ConfigSceneMoreActionSelectAdapterChildItem> childItems) {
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

	public ArrayList<ConfigSceneMoreActionSelectAdapterChildItem> getChildItems() {
		return childItems;
	}
}
