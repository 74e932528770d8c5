/*
 * Serializable parameters of one dry contact: numeric id and delay, with control type and
 * parameter kept as strings. The setters store values without checks, and the ints are 0 until
 * set.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 干接点参数 */
public class DryContactParam implements Serializable {

	private int id;
	private String ctrltype = "";
	private String ctrlparam = "";
	private int delaytime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public String getCtrlparam() {
		return ctrlparam;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}

	public int getDelaytime() {
		return delaytime;
	}

	public void setDelaytime(int delaytime) {
		this.delaytime = delaytime;
	}
}
