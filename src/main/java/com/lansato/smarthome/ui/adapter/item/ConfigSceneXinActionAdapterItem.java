/*
 * A Xin scene group: a String id and name and the list of ConfigSceneActionXinAdapterChildItem
 * actions that belong to it.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigXinSceneActionActivity. */
public class ConfigSceneXinActionAdapterItem implements Serializable {

	/**
	 * Created empty with the group. addxinChildItems appends the given items, getxinChildItems
	 * returns this same list, and a null argument throws from addAll.
	 */
	private ArrayList<ConfigSceneActionXinAdapterChildItem> xinChildItems = new ArrayList<ConfigSceneActionXinAdapterChildItem>();
	private String id;
	private String name;

	public void addxinChildItems(ArrayList<ConfigSceneActionXinAdapterChildItem> xinChildItems) {
		this.xinChildItems.addAll(xinChildItems);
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

	public ArrayList<ConfigSceneActionXinAdapterChildItem> getxinChildItems() {
		return xinChildItems;
	}
}
