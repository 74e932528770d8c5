/*
 * Serializable holder for one scheduled-task action: a group id, a control type and a control
 * parameter. These fields have no initializers, so each getter returns null until its setter runs.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/**
 * 定时任务动作
 *
 */
public class TaskAction implements Serializable{

	private String groupid;	// groupid
	private String controlType;
	private String controlParm;
	
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getControlType() {
		return controlType;
	}
	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
	public String getControlParm() {
		return controlParm;
	}
	public void setControlParm(String controlParm) {
		this.controlParm = controlParm;
	}
	
}
