package com.lansato.smarthome.fragment.adapter.item;

/** Row of a list shown by GuidePanelFragment. */
public class GuidePanelAdapterItem extends ParentAdapterItem<GuidePanelAdapterChildItem> {

	public boolean isChecked;

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}
}
