/*
 * Serializable record of one linkage execution item, with plain getters and setters that do no
 * checks. num and select are ints that start at 0, while the group id, control type, parameter and
 * delay are strings.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 联动执行项 */
public class Execute implements Serializable {

	private int num;
	private int select;
	private String groupid = "";
	private String ctrltype = "";
	private String ctrlparam = "";
	/**
	 * Kept as a string, while DryContactParam holds its delay as an int, so a value can't be
	 * copied between the two without converting it.
	 */
	private String timedelay = "";

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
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

	public String getTimedelay() {
		return timedelay;
	}

	public void setTimedelay(String timedelay) {
		this.timedelay = timedelay;
	}
}
