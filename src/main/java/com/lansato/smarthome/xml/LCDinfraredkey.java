/*
 * Names one infrared key that an LCD panel button sends, pointing at its infrared device by the
 * numeric infraredid and carrying a key type string; all four fields are stored as XML attributes.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** LCD面板按键的红外键 */
public class LCDinfraredkey implements Serializable {

	private int id;
	private String name = "";
	private int infraredid;
	private String type = "";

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

	public int getInfraredid() {
		return infraredid;
	}

	public void setInfraredid(int infraredid) {
		this.infraredid = infraredid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
