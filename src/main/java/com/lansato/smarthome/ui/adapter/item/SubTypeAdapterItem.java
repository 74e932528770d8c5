/*
 * Read-only pair of a name and an int subtype; nothing in this class sets either value.
 */
package com.lansato.smarthome.ui.adapter.item;

public class SubTypeAdapterItem {
	private String name;
	private int subtype;

	public String getName() {
		return name;
	}

	public int getSubtype() {
		return subtype;
	}
}
