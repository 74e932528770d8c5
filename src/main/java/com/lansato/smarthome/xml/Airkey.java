/*
 * Describes one key item: its id and name, the agreed infrared key id, a code string, a mode type
 * and a temperature. It satisfies InfraredKeyInterface through getId and getInfraredid, so it can
 * be handled as a generic infrared key.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 按键项 */
public class Airkey implements Serializable,InfraredKeyInterface{
	/** ID */
	private int id;
	private String name;
	/** u32	约定的红外键值ID */
	private int infraredid;

	/**
	 * Starts as an empty string, while name starts as null.
	 */
	private String infraredcode = "";
	/** 0：通风 1：制热 2：制冷 3：自动 4：除湿 */
	private int modetype;

	private int temperature;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public int getModetype() {
		return modetype;
	}

	public void setModetype(int modetype) {
		this.modetype = modetype;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
}
