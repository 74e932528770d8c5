/*
 * Holds a name, a plan id, and int status, count and type. Only name, plan id and status can be
 * read back; it is Serializable for Bundle and Intent use.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinkFragment. */
public class ConfigLinkAdapterItem implements Serializable {

	private String name;
	private String planid;
	private int status;
	private int num;
	private int type;

	public String getName() {
		return name;
	}

	public String getPlanid() {
		return planid;
	}

	public int getStatus() {
		return status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
