/*
 * Holds a name and a sub-name for one voice list row.
 */
package com.lansato.smarthome.ui.adapter.item;

public class ManageVoiceAdapterItem {
	public String name;
	public String subName;
}
