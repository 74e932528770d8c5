/*
 * Read-only row of name, id and picture for the LCD panel's infrared list; the constructor fixes
 * all three and there are no setters.
 */
package com.lansato.smarthome.ui.adapter.item;

public class ConfigLCDPanelInfraredAdapterItem {
	private String name;
	private int id;
	private String pic;

	public ConfigLCDPanelInfraredAdapterItem(String name, int id, String pic) {
		this.name = name;
		this.id = id;
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}
}
