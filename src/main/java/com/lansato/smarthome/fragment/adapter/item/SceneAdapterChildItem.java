/*
 * Holds one scene mode with its mode id, name, pictures, room id, show and sort values and two
 * flags. Values go in through setters and come out through getters unchanged. Nothing here checks
 * that the room id matches the SceneAdapterItem that holds the mode.
 */
package com.lansato.smarthome.fragment.adapter.item;

/**
 * One scene mode in a scene list or strip; checked marks the home's current mode, booMoreAction a
 * mode of the ordered more-action module.
 */
public class SceneAdapterChildItem {
	private String modeId;
	private String name;
	private String pic;
	private String pic2;
	private int roomId;
	private int show;
	private int sort;
	/**
	 * Both flags start false, and each changes only through its own setter.
	 */
	private boolean checked;
	private boolean booMoreAction;

	public String getModeId() {
		return modeId;
	}

	public void setModeId(String modeId) {
		this.modeId = modeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isBooMoreAction() {
		return booMoreAction;
	}

	public void setBooMoreAction(boolean booMoreAction) {
		this.booMoreAction = booMoreAction;
	}
}
