/*
 * A scene module that extends BusDevice with custom, route, buzzer and isset numbers, an lhid
 * string and the scene modes it holds.
 */
package com.lansato.smarthome.xml;

import java.util.ArrayList;

/** 情景模块 */
public class Module extends BusDevice {

	private int custom;
	private int route;
	private int buzzer;
	private int isset;
	private String lhid = "";
	/**
	 * Filled on reading through getModes, because the only other way to change it is addModes,
	 * which adds one mode.
	 */
	private ArrayList<Mode> modes = new ArrayList<Mode>();

	public int getCustom() {
		return custom;
	}

	public void setCustom(int custom) {
		this.custom = custom;
	}

	public int getRoute() {
		return route;
	}

	public void setRoute(int route) {
		this.route = route;
	}

	public int getBuzzer() {
		return buzzer;
	}

	public void setBuzzer(int buzzer) {
		this.buzzer = buzzer;
	}

	public int getIsset() {
		return isset;
	}

	public void setIsset(int isset) {
		this.isset = isset;
	}

	public String getLhid() {
		return lhid;
	}

	public void setLhid(String lhid) {
		this.lhid = lhid;
	}

	public ArrayList<Mode> getModes() {
		return modes;
	}

	public void addModes(Mode item) {
		this.modes.add(item);
	}
}
