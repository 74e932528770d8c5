/*
 * Serializable holder for one action row: the target device id, type and path, the control type
 * and parameter, a delay, an int parameter, a picture, display names and an id of its own.
 */
package com.lansato.smarthome.ui.adapter.item;

import java.io.Serializable;

/** Row of a list shown by ConfigLinLinkInfoActivity. */
public class MotionChildItem implements Serializable {

	private String ctrltype;
	private String deviceid;
	private int devicepath;
	private int id;
	private String motionName;
	private String name;
	/**
	 * An int, unlike the string ctrlparam; the two are stored independently of each other.
	 */
	private int param;
	private String pic;
	/**
	 * ctrlparam, delaytime and devicetype have setters only; no getter in this class returns them.
	 */
	private String ctrlparam;
	private String delaytime;
	private String devicetype;

	public String getCtrltype() {
		return ctrltype;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public int getDevicepath() {
		return devicepath;
	}

	public int getId() {
		return id;
	}

	public String getMotionName() {
		return motionName;
	}

	public String getName() {
		return name;
	}

	public int getParam() {
		return param;
	}

	public String getPic() {
		return pic;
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

	public void setId(int id) {
		this.id = id;
	}

	public void setMotionName(String motionName) {
		this.motionName = motionName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParam(int param) {
		this.param = param;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
