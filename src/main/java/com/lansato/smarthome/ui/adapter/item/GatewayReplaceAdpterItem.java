package com.lansato.smarthome.ui.adapter.item;

/**
 * A saved home whose gateway the current one can replace: a gateway row (picture, title, id) with
 * the text shown under the title and the home's configuration file.
 */
public class GatewayReplaceAdpterItem extends SearchGatewayAdpterItem {
	private String subName;
	private String filePath;

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
