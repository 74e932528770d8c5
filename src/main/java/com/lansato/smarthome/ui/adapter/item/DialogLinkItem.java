/*
 * Serializable holder for one linkage action in a dialog: the target device, the control type and
 * parameter, a delay, two extra parameters, a picture, display names and a selection value. Every
 * field has a getter and a setter except motionName, which has only a getter. Because it is
 * Serializable, a whole item can travel in an Intent or Bundle.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinLinkInfoActivity. */
public class DialogLinkItem implements Serializable {

	private String ctrlparam;
	private String ctrltype;
	/**
	 * The delay is kept as text, not a number, so callers must parse it before doing arithmetic.
	 */
	private String delaytime;
	private String deviceid;
	/**
	 * The device path is an int, while the device id and device type are strings.
	 */
	private int devicepath;
	private String devicetype;
	private String motionName;
	private String name;
	private String param1;
	private String param2;
	private String pic;
	/**
	 * The selection is an int rather than a boolean, so it can hold more than two states.
	 */
	private int select;

	public String getCtrlparam() {
		return ctrlparam;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public String getDelaytime() {
		return delaytime;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public int getDevicepath() {
		return devicepath;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public String getMotionName() {
		return motionName;
	}

	public String getName() {
		return name;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getPic() {
		return pic;
	}

	public int getSelect() {
		return select;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public void setDelaytime(String delaytime) {
		this.delaytime = delaytime;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setDevicepath(int devicepath) {
		this.devicepath = devicepath;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setSelect(int select) {
		this.select = select;
	}
}
