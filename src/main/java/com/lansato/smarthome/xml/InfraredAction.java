/*
 * Holds one infrared action for a linkage mode: an id, the infrared key's name and id, and a
 * delay. All of these are plain values set through setters, and Action keeps a list of these
 * objects.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/**
 * 人体感应 门磁感应联动模式的红外动作集合对象
 *
 *
 */
public class InfraredAction implements Serializable {

	private int id;

	private String infraredname;

	private int infraredid;

	/**
	 * Stored as an int, unlike the string timedelay in Action.
	 */
	private int delaytime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getInfraredname() {
		return infraredname;
	}

	public void setInfraredname(String infraredname) {
		this.infraredname = infraredname;
	}

	public int getInfraredid() {
		return infraredid;
	}

	public void setInfraredid(int infraredid) {
		this.infraredid = infraredid;
	}

	public int getDelaytime() {
		return delaytime;
	}

	public void setDelaytime(int delaytime) {
		this.delaytime = delaytime;
	}

}
