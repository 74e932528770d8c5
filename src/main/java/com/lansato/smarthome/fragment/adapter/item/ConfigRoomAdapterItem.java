/*
 * A room with a name, an id and a sort value, ordered by sort. GuideRoomAdapterItem inherits this
 * ordering.
 */
package com.lansato.smarthome.fragment.adapter.item;

public class ConfigRoomAdapterItem implements Comparable<ConfigRoomAdapterItem> {
	private String name;
	private int roomId;
	private int sort;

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

	public void setSort(int sort) {
		this.sort = sort;
	}

	/** Rooms are listed in the order of their sort value. */
	@Override
	public int compareTo(ConfigRoomAdapterItem another) {
		// Compares the values instead of subtracting them, so extreme sort values cannot overflow.
		// For example, sort 2 against 5 gives -1, and 5 against 5 gives 0.
		return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
	}
}
