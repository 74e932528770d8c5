/*
 * Holds one sensor group: a name, a touched flag, an alert value and a child list. Children are
 * only added, and getItems returns that same list.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.util.ArrayList;

public class SensorAdapterItem {
	private String name;
	private boolean isTouched = false;
	private int alert;
	/**
	 * Starts empty and is package-private, so classes in this package can read it directly.
	 */
	ArrayList<SensorAdapterChildItem> childItems = new ArrayList<SensorAdapterChildItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean isTouched) {
		this.isTouched = isTouched;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes made by callers change this item.
	 */
	public ArrayList<SensorAdapterChildItem> getItems() {
		return childItems;
	}
	
	public int getAlert() {
		return alert;
	}

	public void setAlert(int alert) {
		this.alert = alert;
	}
	
	/**
	 * Appends all given children in order; a null list makes ArrayList.addAll throw
	 * NullPointerException.
	 */
	public void addItems(ArrayList<SensorAdapterChildItem> childItem) {
		this.childItems.addAll(childItem);
	}
	
	public void addItem(SensorAdapterChildItem childItem) {
		this.childItems.add(childItem);
	}
}
