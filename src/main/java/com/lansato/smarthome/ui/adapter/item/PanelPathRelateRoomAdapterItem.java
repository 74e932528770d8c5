/*
 * Serializable pair of a room id and a room name, each with a getter and a setter.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by GuideSceneDetailedFragment. */
public class PanelPathRelateRoomAdapterItem implements Serializable {

	private String name;
	/**
	 * The room id is a plain int that is not checked here.
	 */
	private int roomid;

	public String getName() {
		return name;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
}
