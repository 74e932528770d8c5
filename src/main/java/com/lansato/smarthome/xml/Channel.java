/*
 * Serializable record of one channel, kept in a Device's channel list, with plain getters and
 * setters that do no checks. The numeric id differs from groupid and ctrltime, which stay strings
 * as stored.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 驱动设备的通道 */
public class Channel implements Serializable {

	private int id;
	private String name = "";
	private String pic = "";
	private String groupid = "";
	private String ctrltime = "";
	/**
	 * An int, so it is 0 until setIdstate is called.
	 */
	private int idstate;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getCtrltime() {
		return ctrltime;
	}

	public void setCtrltime(String ctrltime) {
		this.ctrltime = ctrltime;
	}

	public int getIdstate() {
		return idstate;
	}

	public void setIdstate(int idstate) {
		this.idstate = idstate;
	}
}
