/*
 * Serializable holder for one selectable scene icon: an image name, a display name, an int reid
 * and a checked flag.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by GuideSceneDetailedFragment. */
public class SelectSceneIconAdapterItem implements Serializable {

	private String iamgeName;
	private String name;
	private int reid;
	/**
	 * Set by callers; nothing here clears the flag on other items when this one is checked.
	 */
	private boolean checked;

	public String getIamgeName() {
		return iamgeName;
	}

	public String getName() {
		return name;
	}

	public int getReid() {
		return reid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setIamgeName(String iamgeName) {
		this.iamgeName = iamgeName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReid(int reid) {
		this.reid = reid;
	}
}
