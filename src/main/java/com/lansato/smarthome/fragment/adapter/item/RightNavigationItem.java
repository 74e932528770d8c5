package com.lansato.smarthome.fragment.adapter.item;

/**
 * One entry of the main screen's right drawer: a home by name, with its configuration file.
 */
public class RightNavigationItem {
	private String name;
	private String filePath;

	public RightNavigationItem(String name, String filePath) {
		this.name = name;
		this.filePath = filePath;
	}

	public String getName() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}
}
