/*
 * Read-only entry pairing a name and a picture with an int type; the constructor sets all three
 * and only getters follow.
 */
package com.lansato.smarthome.ui.adapter.item;

public class ConfigLCDPanelParamControlTypeItem {
	private String name;
	private String pic;
	private int type;

	public ConfigLCDPanelParamControlTypeItem(String name, String pic, int type) {
		this.name = name;
		this.pic = pic;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public int getType() {
		return type;
	}
}
