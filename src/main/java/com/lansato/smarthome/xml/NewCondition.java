/*
 * Holds one linkage trigger condition: the device it watches, by id and type string, two string
 * parameters, a numeric subtype and its own id. XmlServer sets each field only when its attribute
 * is present, so absent ones keep their empty or zero defaults.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 联动触发条件 */
public class NewCondition implements Serializable {

	private int id;
	private String deviceid = "";
	private String devicetype = "";
	private String param1 = "";
	private String param2 = "";
	private int subtype;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
}
