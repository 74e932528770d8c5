/*
 * Mutable row holding an id, name, subName and addr as Strings, a type, a version and a custom
 * value, plus three flags for scene, checked and touched state. Here id is a String, while most
 * sibling items use an int id. All three flags start false, so a new item reads as unchecked and
 * untouched until setChecked or setTouched runs.
 */
package com.lansato.smarthome.ui.adapter.item;

public class ConfigRoomSelectPanelAdapterItem {
	private String id;
	private String name;
	private String subName;
	private String type;
	private String addr;
	private String ver;
	private int custom;
	private boolean isScene;
	private boolean isChecked;
	private boolean isTouched;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setCustom(int custom) {
		this.custom = custom;
	}

	public boolean isScene() {
		return isScene;
	}

	public void setScene(boolean scene) {
		this.isScene = scene;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean touched) {
		this.isTouched = touched;
	}
}
