/*
 * Holds one timed action of an LCD panel: a name, a time of day as int hour and minute, a cycle
 * byte, and which group to control with what control type and parameter.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** LCD面板定时 */
public class LCDPanelTiming implements Serializable {

	private int id;
	private String name = "";
	private int hour;
	private int min;
	/**
	 * Stored as a byte, so on reading the cycle attribute must parse with Byte.parseByte, which
	 * accepts only -128 to 127.
	 */
	private byte cycle;
	private String groupid = "";
	private String ctrltype = "";
	private String ctrlparam = "";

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

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public byte getCycle() {
		return cycle;
	}

	public void setCycle(byte cycle) {
		this.cycle = cycle;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public String getCtrlparam() {
		return ctrlparam;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}
}
