package com.lansato.smarthome.fragment.adapter.item;

/**
 * One entry of the main screen's left drawer: its icon, its name and the class name of the screen it
 * opens.
 */
public class LeftNavigationAdapterItem {
	private int imageRes;
	private String name;
	private String target;

	public LeftNavigationAdapterItem(int imageRes, String name, String target) {
		this.imageRes = imageRes;
		this.name = name;
		this.target = target;
	}

	public int getImageRes() {
		return imageRes;
	}

	public String getName() {
		return name;
	}

	public String getTarget() {
		return target;
	}
}
