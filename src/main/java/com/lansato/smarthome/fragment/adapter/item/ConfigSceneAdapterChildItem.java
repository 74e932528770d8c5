package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by ConfigLvSceneFragment: a GuideSceneAdapterChildItem that also knows whether it is a copy. */
public class ConfigSceneAdapterChildItem extends GuideSceneAdapterChildItem {

	private int iscopy;

	public int getIscopy() {
		return iscopy;
	}

	public void setIscopy(int iscopy) {
		this.iscopy = iscopy;
	}
}
