/*
 * Pairs an id and a name, both strings, which are stored and returned unchanged. It is
 * Serializable, and its fields are only Strings.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigXinLinkFragment. */
public class ConfigXinLinkAdapterItem implements Serializable {

	private String id;
	private String name;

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
}
