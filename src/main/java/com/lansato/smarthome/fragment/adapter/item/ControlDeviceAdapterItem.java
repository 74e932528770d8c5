/*
 * A mutable record for one device row in a room list, filled by setters and read back by getters
 * with no checks. Its state falls into three parts: the row's own identity and codes (id, name,
 * type, subtype, control method, show, sort), its last known control type and parameter, and the
 * switch that drives it (id, type, address). Four boolean flags, switchable, state, edit and
 * infrared, start false and change only through their setters.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/**
 * One row of a room's device list: a panel group, a sensor parameter, an IR remote or a video matrix,
 * with the switch (panel or sensor) it belongs to and its last known state. Passed to the device
 * screens as an intent extra.
 */
public class ControlDeviceAdapterItem implements Serializable {
	/**
	 * A fixed stream identifier. Java serialization checks this value instead of one computed from
	 * the class shape, so adding a field does not by itself stop an earlier serialized form from
	 * loading.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String describe;
	private String pic;
	private String pic2;
	/**
	 * roomid is an int and groupid is a string, and neither is checked here against a room or a
	 * group.
	 */
	private int roomid;
	private String groupid;
	private int type;
	private int subtype;
	private int ctrlmethod;
	private int show;
	private int sort;
	private String lasttype;
	private String lastparam;
	/**
	 * switchId, switchType and switchAddr describe the switch, not the row; the row's own
	 * identifier is the int id.
	 */
	private String switchId;
	private String switchType;
	private String switchAddr;
	private boolean switchable;
	private boolean state;
	private boolean edit;
	/**
	 * infrared is independent of type, and nothing here derives one from the other.
	 */
	private boolean infrared;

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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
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

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getCtrlmethod() {
		return ctrlmethod;
	}

	public void setCtrlmethod(int ctrlmethod) {
		this.ctrlmethod = ctrlmethod;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getLasttype() {
		return lasttype;
	}

	public void setLasttype(String lasttype) {
		this.lasttype = lasttype;
	}

	public String getLastparam() {
		return lastparam;
	}

	public void setLastparam(String lastparam) {
		this.lastparam = lastparam;
	}

	public String getSwitchId() {
		return switchId;
	}

	public void setSwitchId(String switchId) {
		this.switchId = switchId;
	}

	public String getSwitchType() {
		return switchType;
	}

	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}

	public void setSwitchAddr(String switchAddr) {
		this.switchAddr = switchAddr;
	}

	public boolean isSwitchable() {
		return switchable;
	}

	public void setSwitchable(boolean switchable) {
		this.switchable = switchable;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public boolean isInfrared() {
		return infrared;
	}

	public void setInfrared(boolean infrared) {
		this.infrared = infrared;
	}
}
