/*
 * One scene that may be copied: its mode id, name, pictures, room and ordering values, two check
 * flags, and the Action objects it carries. addActions appends to the list created with the item.
 * getActions returns that same list, so changes made through it change the item.
 */
package com.lansato.smarthome.ui.adapter.item;

import com.lansato.smarthome.xml.Action;
import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigSceneCopyActivity. */
public class ConfigSceneCopyAdapterChildItem implements Serializable {

	/**
	 * Created empty with the item and never replaced, so getActions never returns null.
	 * Serializing the item also serializes every Action in it, and a null argument to addActions
	 * throws from addAll.
	 */
	private ArrayList<Action> actions = new ArrayList<Action>();
	private String modeid;
	private String name;
	private String pic;
	private String roomName;
	/**
	 * checkable and checked start false and are set separately; nothing here keeps checked false
	 * while checkable is false.
	 */
	private boolean checkable;
	private boolean checked;
	private int id;
	private String pic2;
	private int roomid;
	private int show;
	private int sort;

	public void addActions(ArrayList<Action> actions) {
		this.actions.addAll(actions);
	}

	public String getModeid() {
		return modeid;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getRoomName() {
		return roomName;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setModeid(String modeid) {
		this.modeid = modeid;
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

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public ArrayList<Action> getActions() {
		return actions;
	}
}
