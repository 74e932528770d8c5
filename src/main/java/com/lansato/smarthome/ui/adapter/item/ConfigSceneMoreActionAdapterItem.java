/*
 * One action row among a scene's extra actions. It holds a group id, a control type and parameter,
 * a time delay kept as a String, a number, a select value, and room and picture data. Every field
 * has a getter and a setter with no checks. Ints start at 0 and Strings at null until filled.
 * Being Serializable, the row can be an Intent or Bundle extra.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigSceneMoreActionFragment. */
public class ConfigSceneMoreActionAdapterItem implements Serializable {

	private String ctrlparam;
	private String ctrltype;
	private String groupid;
	private String name;
	private int num;
	private String pic;
	private String pic2;
	private int roomID;
	private String roomName;
	private int select;
	/**
	 * Kept as a String, so whoever reads it must parse any number out of it.
	 */
	private String timeDelay;

	public String getCtrlparam() {
		return ctrlparam;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getPic() {
		return pic;
	}

	public String getPic2() {
		return pic2;
	}

	public int getRoomID() {
		return roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getSelect() {
		return select;
	}

	public String getTimeDelay() {
		return timeDelay;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public void setTimeDelay(String timeDelay) {
		this.timeDelay = timeDelay;
	}
}
