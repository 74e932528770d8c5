package com.lansato.smarthome.fragment.adapter.item;

import com.lansato.smarthome.xml.Action;
import java.io.Serializable;
import java.util.ArrayList;

/** Row of a list shown by ConfigLvSceneFragment. */
public class ConfigSceneAdapterChildItem implements Serializable {

	private ArrayList<Action> actions = new ArrayList<Action>();
	private int id;
	private int iscopy;
	private String modeid;
	private String name;
	private String pic;
	private String roomName;
	private boolean touched;
	private String pic2;
	private int roomid;
	private int show;
	private int sort;

	public void addActions(ArrayList<Action> actions) {
		this.actions.addAll(actions);
	}

	public int getId() {
		return id;
	}

	public int getIscopy() {
		return iscopy;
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

	public boolean isTouched() {
		return touched;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIscopy(int iscopy) {
		this.iscopy = iscopy;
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

	public void setTouched(boolean touched) {
		this.touched = touched;
	}
}
