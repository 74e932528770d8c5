/*
 * Holds an id, a name, an lhid and a type, all strings, for one child row, set and read through
 * plain accessors.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

public class ConfigNetAdapterChildItem implements Serializable {
	private String id;
	private String name;
	/**
	 * lhid is kept separate from id, and both are stored and returned unchanged.
	 */
	private String lhid;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLhid() {
		return lhid;
	}

	public void setLhid(String lhid) {
		this.lhid = lhid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
