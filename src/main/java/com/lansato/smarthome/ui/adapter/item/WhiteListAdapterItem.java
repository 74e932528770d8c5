/*
 * Holds a contact's name and phone number with sync and selection flags; of these fields, only the
 * selection flag has a setter.
 */
package com.lansato.smarthome.ui.adapter.item;

public class WhiteListAdapterItem {
	private String name;
	private String phone;
	private boolean isSyn;
	private boolean isSelect;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isSyn() {
		return isSyn;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		this.isSelect = select;
	}
}
