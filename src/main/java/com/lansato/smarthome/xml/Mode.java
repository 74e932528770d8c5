/*
 * Describes a scene mode: display data (name, two pictures, position, room, sort order, show
 * flag), a mode id with an old mode id and a copy flag, and the ordered list of actions the scene
 * runs. XmlServer writes each action as a child action element after the attributes.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 情景模式 */
public class Mode implements Serializable {

	private int id;
	private String name = "";
	private String pic = "";
	private String pic2 = "";
	private String pos = "";
	private int roomid;
	private String modeid = "";
	private String oldmodeid = "";
	private int iscopy;
	private int show;
	private int sort;
	/**
	 * No setter: reading appends each parsed action element to this list through getActions,
	 * keeping file order.
	 */
	private ArrayList<Action> actions = new ArrayList<Action>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getModeid() {
		return modeid;
	}

	public void setModeid(String modeid) {
		this.modeid = modeid;
	}

	public String getOldmodeid() {
		return oldmodeid;
	}

	public void setOldmodeid(String oldmodeid) {
		this.oldmodeid = oldmodeid;
	}

	public int getIscopy() {
		return iscopy;
	}

	public void setIscopy(int iscopy) {
		this.iscopy = iscopy;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public ArrayList<Action> getActions() {
		return actions;
	}

	public void addAction(Action item) {
		this.actions.add(item);
	}

	/**
	 * Appends all the given actions after the existing ones; ArrayList.addAll throws
	 * NullPointerException when passed null.
	 */
	public void addActions(ArrayList<Action> actions) {
		this.actions.addAll(actions);
	}
}
