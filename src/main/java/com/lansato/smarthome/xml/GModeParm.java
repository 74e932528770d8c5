/*
 * Holds one numbered lighting parameter for a mode: the mode id, a control type, a control
 * parameter and an address. All of these are kept as strings except the number. It has the same
 * fields as CModeParm and, like it, only stores what the setters receive.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/**
 * 灯光控制自定义参数
 * 
 *
 */
public class GModeParm implements Serializable{

	/** 序号 */
	private int number;
	private String modeid;

	/** 控制类型 ,字符串,参数,如 “0x20”-亮度“0x26”轭色温 */
	private String ctrltype;

	/** 控制参数 ,字符串,参数,整数,“背光”类如果是数值代表时间 */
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
