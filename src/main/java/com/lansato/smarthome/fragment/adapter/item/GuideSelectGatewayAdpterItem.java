/*
 * Describes one gateway offered for selection: its id, its name, an ip string, an int image and a
 * checked flag.
 */
package com.lansato.smarthome.fragment.adapter.item;

import java.io.Serializable;

/** Row of a list shown by GuideSelectGatewayFragment. */
public class GuideSelectGatewayAdpterItem implements Serializable {

	private String gatewayid;
	/**
	 * image is an int that is stored and returned without any lookup here.
	 */
	private int image;
	private String ip;
	private String name;
	/**
	 * Starts false, and only setChecked changes it.
	 */
	private boolean checked;

	public String getGatewayid() {
		return gatewayid;
	}

	public int getImage() {
		return image;
	}

	public String getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setName(String name) {
		this.name = name;
	}
}
