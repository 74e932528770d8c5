/*
 * Holds one step of a mode, with the target device and path, group, control type and parameter
 * strings, an optional delay and any infrared actions to send. compareTo orders actions by num, so
 * sorting a list of them puts lower num values first.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模式动作对象
 *
 *
 */
public class Action implements Serializable, Comparable<Action> {
	private String deviceid;
	private String devicetype;
	private int pathid;

	/** 状态 */
	private int modestate;

	/** 组地址 */
	private String groupid;

	/** 是否設置 */
	private int select;

	/** 控制命令、字符串、参数、枚举 */
	private String ctrltype;

	/** 控制参数、字符串、参数、整数 */
	private String ctrlparam;

	/** 组动作序号 */
	private int num;

	/**
	 * Kept as the raw string; nothing here parses it into a number.
	 */
	private String timedelay;

	/**
	 * Starts empty and has no setter, so getInfraredActions returns this same list;
	 * addInfraredAction appends to it, and edits made through the getter change this action.
	 */
	private ArrayList<InfraredAction> infraredActions = new ArrayList<InfraredAction>();

	public int getModestate() {
		return modestate;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public int getPathId() {
		return pathid;
	}

	public void setPathId(int pathid) {
		this.pathid = pathid;
	}

	public void setModestate(int modestate) {
		this.modestate = modestate;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public String getCtrltype() {
		return ctrltype;
	}

	public void setCtrltype(String ctrltype) {
		this.ctrltype = ctrltype;
	}

	public String getCtrlparam() {
		return ctrlparam;
	}

	public void setCtrlparam(String ctrlparam) {
		this.ctrlparam = ctrlparam;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getTimedelay() {
		return timedelay;
	}

	public void setTimedelay(String timedelay) {
		this.timedelay = timedelay;
	}

	public ArrayList<InfraredAction> getInfraredActions() {
		return infraredActions;
	}

	public void addInfraredAction(InfraredAction infraredAction) {
		infraredActions.add(infraredAction);
	}

	@Override
	public int compareTo(Action action) {
		// Returns the difference of the two num values: num 2 against num 5 gives -3, so this
		// action sorts ahead.
		return this.getNum() - action.getNum();
	}
}
