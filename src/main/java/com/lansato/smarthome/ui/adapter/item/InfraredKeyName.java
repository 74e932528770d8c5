/*
 * Serializable holder naming one key of an infrared device: the device's id, the key name and an
 * id of its own.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigXinLinkInfoActivity. */
public class InfraredKeyName implements Serializable {

	private int infraredid;
	private String name;
	/**
	 * Has a setter only; nothing here reads this value back.
	 */
	private int id;

	public int getInfraredid() {
		return infraredid;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfraredid(int infraredid) {
		this.infraredid = infraredid;
	}

	public void setName(String name) {
		this.name = name;
	}
}
