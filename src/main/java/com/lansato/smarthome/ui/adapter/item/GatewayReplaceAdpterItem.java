package com.lansato.smarthome.ui.adapter.item;

/**
 * A saved home whose gateway the current one can replace: its picture, title, gateway id shown
 * under it, and the home's configuration file.
 */
public class GatewayReplaceAdpterItem {
	private int image;
	private String name;
	private String subName;
	private String gatewayid;
	private String filePath;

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

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
