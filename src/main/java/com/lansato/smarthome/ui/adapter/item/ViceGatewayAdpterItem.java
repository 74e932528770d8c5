package com.lansato.smarthome.ui.adapter.item;

/**
 * A gateway found on the LAN that can serve the home as a secondary gateway: its picture, label, IP and id.
 */
public class ViceGatewayAdpterItem {
	private int image;
	private String name;
	private String ip;
	private String gatewayid;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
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

	public String getGatewayid() {
		return gatewayid;
	}

	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}
}
