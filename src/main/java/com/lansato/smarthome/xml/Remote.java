/*
 * Ties a remote button id to the group id it controls; both become attributes of a remote element.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 遥控按钮对应的设备 */
public class Remote implements Serializable {

	private int id;
	private String groupid = "";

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
}
