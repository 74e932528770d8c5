/*
 * Describes one infrared transmitter and the infrared devices it controls. XmlServer writes its
 * strings and ints as attributes of an infrared element, and writes each Infraredparam in
 * infraredtvparams as a child infraredparam element.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 红外转发器 */
public class Infrared implements Serializable {

	private String id = "";
	private String name = "";
	private String type = "";
	private String addr = "";
	private String groupid = "";
	private int roomid;
	private int isset;
	/**
	 * There is no setter, so reading appends parsed items to this same list through the getter;
	 * addInfraredtvparam likewise appends without checking for duplicates.
	 */
	private ArrayList<Infraredparam> infraredtvparams = new ArrayList<Infraredparam>();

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public int getIsset() {
		return isset;
	}

	public void setIsset(int isset) {
		this.isset = isset;
	}

	public ArrayList<Infraredparam> getInfraredtvparams() {
		return infraredtvparams;
	}

	public void addInfraredtvparam(Infraredparam item) {
		this.infraredtvparams.add(item);
	}
}
