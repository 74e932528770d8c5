/*
 * Describes a voice recognizer reachable at an ip and port, with a uuid, an openvoice number and
 * the room it belongs to.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 语音识别器 */
public class Recognizer implements Serializable {

	private int id;
	private String name = "";
	private String ip = "";
	/**
	 * The port is a string, so XmlServer stores whatever text is present without parsing it,
	 * unlike VideoMatrix, whose port is an int.
	 */
	private String port = "";
	private String uuid = "";
	private int openvoice;
	private int roomid;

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

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getOpenvoice() {
		return openvoice;
	}

	public void setOpenvoice(int openvoice) {
		this.openvoice = openvoice;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
}
