/*
 * Parent row that holds an id, a name, a custom value and the ConfigLinkSceneAdapterChildItem rows
 * beneath it.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigLinkSceneFragment. */
public class ConfigLinkSceneAdapterItem implements Serializable {

	private ArrayList<ConfigLinkSceneAdapterChildItem> childItems = new ArrayList<ConfigLinkSceneAdapterChildItem>();
	private String id;
	private String name;
	private int custom;

	/**
	 * Appends the given rows after any rows added earlier. Passing a null list throws
	 * NullPointerException from ArrayList.addAll.
	 */
	public void addChildItems(ArrayList<ConfigLinkSceneAdapterChildItem> childItems) {
		this.childItems.addAll(childItems);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	/**
	 * Returns the live list itself, so any change a caller makes to it also changes this item.
	 */
	public ArrayList<ConfigLinkSceneAdapterChildItem> getChildItems() {
		return childItems;
	}
}
