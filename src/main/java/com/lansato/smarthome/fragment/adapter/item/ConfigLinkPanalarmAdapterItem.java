/*
 * Groups ConfigLinkPanalarmAdapterChildItem rows under a parent that has an id, a name and a type.
 * Children are appended through addChildItems and read back through getChildItems.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigLinkPanalarmFragment. */
public class ConfigLinkPanalarmAdapterItem implements Serializable {

	/**
	 * Created empty with the object and never reassigned, so getChildItems never returns null.
	 */
	private ArrayList<ConfigLinkPanalarmAdapterChildItem> childItems = new ArrayList<ConfigLinkPanalarmAdapterChildItem>();
	private String id;
	private String name;
	private String type;

	/**
	 * Appends every element in order after the rows already there, so passing the same list twice
	 * duplicates its rows.
	 */
	public void addChildItems(ArrayList<ConfigLinkPanalarmAdapterChildItem> childItems) {
		this.childItems.addAll(childItems);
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

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<ConfigLinkPanalarmAdapterChildItem> getChildItems() {
		return childItems;
	}
}
