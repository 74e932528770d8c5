/*
 * Plain holder of a condition's device and value fields, filled only through setters. Its ints
 * start at 0 and its Strings at null until set. Being Serializable, it can be put in an Intent or
 * Bundle as an extra, and any field added must itself be serializable.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinLinkInfoActivity. */
public class ConditionChildItem implements Serializable {

	/**
	 * Getters return each String exactly as set, with no defaults or copies, so any of them may be
	 * null.
	 */
	private String deviceid;
	private String devicetype;
	private String name;
	private String param1;
	private String param2;
	private String pic;
	private int subtype;
	private int id;
	private String value;

	public String getDeviceid() {
		return deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public String getName() {
		return name;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getPic() {
		return pic;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
