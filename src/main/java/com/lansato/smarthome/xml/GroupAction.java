/*
 * Holds one button action: the target group id, a control type and its parameter as strings, plus
 * a numeric id. XmlServer writes all four as attributes of a groupaction element.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 设备按键动作 */
public class GroupAction implements Serializable {

	private int id;
	private String groupid = "";
	private String ctrltype = "";
	private String ctrlparam = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
