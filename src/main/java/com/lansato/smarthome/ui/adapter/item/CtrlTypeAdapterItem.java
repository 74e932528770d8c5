/*
 * Holds one control type offered for a scene action: a display name, its code and a checked flag;
 * the code has a setter but no getter here.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigSceneActionActivity. */
public class CtrlTypeAdapterItem implements Serializable {

	private String name;
	/**
	 * Public, so callers read the flag directly; setChecked writes the same field.
	 */
	public boolean isChecked;
	private String ctrltype;

	public String getName() {
		return name;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public void setName(String name) {
		this.name = name;
	}
}
