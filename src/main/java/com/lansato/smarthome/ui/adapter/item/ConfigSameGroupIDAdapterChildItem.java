/*
 * Serializable data holder for one child row, with plain get/set pairs and no checks or derived
 * values. The boolean flags start false, apart from checkable, which starts true.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java serialization, for example into a Bundle;
 * every field is a primitive or a String.
 */
public class ConfigSameGroupIDAdapterChildItem implements Serializable {
	private String name;
	private int id;
	private String groupID;
	private int ctrlmethod;
	private int type;
	private int subtype;
	private int show;
	private String lasttype;
	private String lastparam;
	private int idstate;
	private String pic;
	private String pic2;
	private int roomID;
	/**
	 * These three flags start false, so a new item is untouched, not related and unchecked until
	 * set.
	 */
	private boolean isTouched = false;
	private boolean isRelateDrive = false;
	private boolean isChecked = false;
	private String driveName;
	private int sort;
	private String roomName;
	/**
	 * Starts true, unlike the other flags, so items can be checked unless this is turned off.
	 */
	private boolean checkable = true;
	
	/**
	 * A separate group of config values with no link to the fields above.
	 */
	private int configtype;
	private String controltype;
	private String controlarguments;
	
	public String getControltype() {
		return controltype;
	}

	/**
	 * Each setter stores its argument as given, null included, with no format check.
	 */
	public void setControltype(String control_type) {
		this.controltype = control_type;
	}

	public String getControlarguments() {
		return controlarguments;
	}

	public void setControlarguments(String control_arguments) {
		this.controlarguments = control_arguments;
	}

	public int getConfigtype() {
		return configtype;
	}

	public void setConfigtype(int config_type) {
		this.configtype = config_type;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Only stores the flag; the object does nothing else when it changes.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isRelateDrive() {
		return isRelateDrive;
	}

	public void setRelateDrive(boolean isRelateDrive) {
		this.isRelateDrive = isRelateDrive;
	}

	public String getDriveName() {
		return driveName;
	}

	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}

	public int getIdstate() {
		return idstate;
	}

	public void setIdstate(int idstate) {
		this.idstate = idstate;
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

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean isTouched) {
		this.isTouched = isTouched;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The numeric id is held apart from groupID, which is a String.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRoomID() {
		return roomID;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public int getCtrlmethod() {
		return ctrlmethod;
	}

	public void setCtrlmethod(int ctrlmethod) {
		this.ctrlmethod = ctrlmethod;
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

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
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

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Starts true for a new item.
	 */
	public boolean isCheckable() {
		return checkable;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

}
