/*
 * One device action inside a Xin scene group: device id and type, control type and parameter, an
 * int times value, and room and picture data, all reached through plain accessors. A list of these
 * sits under each ConfigSceneXinActionAdapterItem, and addxinChildItems adds them to it. Being
 * Serializable, a group and its children can go into an Intent or Bundle together.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigXinSceneActionActivity. */
public class ConfigSceneActionXinAdapterChildItem implements Serializable {

	private String ctrlparam;
	private String ctrltype;
	private String deviceid;
	private String devicetype;
	private int id;
	private String name;
	private String pic;
	private int roomID;
	private String roomName;
	/**
	 * Starts at 0 until setTimes runs.
	 */
	private int times;
	private String pic2;

	public String getCtrlparam() {
		return ctrlparam;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public int getRoomID() {
		return roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getTimes() {
		return times;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
