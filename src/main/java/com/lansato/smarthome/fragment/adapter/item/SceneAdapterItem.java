/*
 * Groups SceneAdapterChildItem modes under a room name and room id, with modes added one at a
 * time.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.util.ArrayList;

/**
 * One room group of the scene list, holding that room's scene modes.
 */
public class SceneAdapterItem {
	private String name;
	private int roomId;
	/**
	 * Built empty and never replaced; getChildItems returns this same list.
	 */
	private ArrayList<SceneAdapterChildItem> childItems = new ArrayList<SceneAdapterChildItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public ArrayList<SceneAdapterChildItem> getChildItems() {
		return childItems;
	}

	/**
	 * Appends one mode. No check is made, so a null or a duplicate is added as well.
	 */
	public void addChildItem(SceneAdapterChildItem childItem) {
		childItems.add(childItem);
	}
}
