package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 驱动设备 */
public class Device implements Serializable {

	private String name = "";
	private String id = "";
	private String type = "";
	private String addr = "";
	private String ver = "";
	private ArrayList<Channel> channels = new ArrayList<Channel>();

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

	public ArrayList<Channel> getChannels() {
		return channels;
	}

	public void addChannel(Channel item) {
		this.channels.add(item);
	}
}
