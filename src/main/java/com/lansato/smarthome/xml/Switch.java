/*
 * A panel device that extends BusDevice with buzzer, custom, isset and mode numbers, a function
 * string and its groups.
 */
package com.lansato.smarthome.xml;

import java.util.ArrayList;

/** 面板：开关、调光、窗帘等面板设备 */
public class Switch extends BusDevice {

	private int buzzer;
	private int custom;
	private int isset;
	private int mode;
	private String function = "";
	/**
	 * On reading, group children are appended to this list through getGroups; addGroups adds one
	 * group at a time.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();

	public int getBuzzer() {
		return buzzer;
	}

	public void setBuzzer(int buzzer) {
		this.buzzer = buzzer;
	}

	public int getCustom() {
		return custom;
	}

	public void setCustom(int custom) {
		this.custom = custom;
	}

	public int getIsset() {
		return isset;
	}

	public void setIsset(int isset) {
		this.isset = isset;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public ArrayList<Group> getGroups() {
		return groups;
	}

	public void addGroups(Group item) {
		this.groups.add(item);
	}
}
