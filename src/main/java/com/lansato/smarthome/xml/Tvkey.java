/*
 * Serializable record of one TV key: an id, an infrared id and an infrared code string. The two id
 * getters implement InfraredKeyInterface.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/**
 * 电视键位
 */
public class Tvkey implements Serializable,InfraredKeyInterface{

	private int id;
	private int infraredid;
	private String infraredcode = "";

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getInfraredid() {
		return infraredid;
	}

	public void setInfraredid(int infraredid) {
		this.infraredid = infraredid;
	}

	public String getInfraredcode() {
		return infraredcode;
	}

	public void setInfraredcode(String infraredcode) {
		this.infraredcode = infraredcode;
	}

	
}
