/*
 * Holds a timer as strings: id, name, hour, minute, repeat cycle, target group, and control type
 * and parameter, with numeric status and type.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 定时 */
public class Timer implements Serializable {

	private String id = "";
	private String name = "";
	/**
	 * Hour, minute and cycle are strings, so reading never parses them and any text survives a
	 * round trip; LCDPanelTiming keeps hour and minute as ints instead.
	 */
	private String hour = "";
	private String minute = "";
	private String cycle = "";
	private String groupid = "";
	/**
	 * Attribute names follow the getters, so these are written as controltype and controlparm, not
	 * as ctrltype and ctrlparam as in GroupAction.
	 */
	private String controltype = "";
	private String controlparm = "";
	private int status;
	private int type;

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

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getControltype() {
		return controltype;
	}

	public void setControltype(String controltype) {
		this.controltype = controltype;
	}

	public String getControlparm() {
		return controlparm;
	}

	public void setControlparm(String controlparm) {
		this.controlparm = controlparm;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
