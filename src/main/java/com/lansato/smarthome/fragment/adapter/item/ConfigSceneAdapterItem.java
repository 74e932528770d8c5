package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by ConfigLvSceneFragment. */
public class ConfigSceneAdapterItem extends ParentAdapterItem<ConfigSceneAdapterChildItem> {

	private int isset;

	public int getIsset() {
		return isset;
	}

	public void setIsset(int isset) {
		this.isset = isset;
	}
}
