/*
 * Serializable holder of the fields that bus devices share; each getter returns what its setter
 * last stored. The fields start as non-null strings, so a getter called before any setter returns
 * a string, not null.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 总线设备：名称、编号、类型、地址、版本 (what a panel, drive device and scene module share) */
public class BusDevice implements Serializable {

	private String name = "";
	private String id = "";
	private String type = "";
	private String addr = "";
	private String ver = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
