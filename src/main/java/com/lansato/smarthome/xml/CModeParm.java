/*
 * Holds one numbered custom-area parameter for a mode: the mode id, a control type, a control
 * parameter and an address. All of these are strings except the number. It is a plain bean with no
 * logic, and values are stored exactly as passed to the setters.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/**
 * 控制四路继电器的自定义区域参数
 * 
 *
 */
public class CModeParm implements Serializable {

	/** 序号 */
	private int number;
	private String modeid;

	/** 控制类型 0-继电器,1-空调,2-地热,3-STB */
	private String ctrltype;

	private String ctrlparam;

	private String addr;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getModeid() {
		return modeid;
	}

	public void setModeid(String modeid) {
		this.modeid = modeid;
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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
