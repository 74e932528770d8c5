package com.lansato.smarthome.ui.adapter.item;

/**
 * One weekday of a socket timer's repeat list: its name, whether it is chosen (1) and its bit.
 */
public class DialogSocketItem {
	private String name;
	private int select;
	private int value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
