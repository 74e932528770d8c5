/*
 * Serializable record of one sensor or button device, holding string identity and type fields, an
 * int flag, a boolean flag and an ordered list of Sensorparam entries. Every string field starts
 * as an empty string rather than null. The param list starts empty and grows only through
 * addSensorparam.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传感器或者按钮设备
 * 
 * 按钮代号：
 * 0：一键
 * 1：二键
 * 2：三键
 * 3：四键
 * 4：六键
 * 5：八键
 * 6：调光调色
 * 7：遥控
 * 8：无线按钮四键
 * 9：无线按钮六键
 * 10：无线按钮二键
 * 11：DCMI
 * 12：DCMO
 * 13：遥控系列
 */
public class Sensor implements Serializable{

	private String name = "";	// 名称
	private String id = "";		// 设备ID
	
	private String type = "";	// 设备类型号
	/**
	 * The getter returns this same list; entries are appended in call order and duplicates are
	 * kept.
	 */
	private ArrayList<Sensorparam> sensorparams = new ArrayList<Sensorparam>();
	private String lhid = "";
	private String addr = "";
	// 无线按钮类型
	private String name2 = "";
	private String function  = "";
	/**
	 * Reads as 0 until setIsset is called.
	 */
	private int isset;
	private boolean isRelate;

	public int getIsset() {
		return isset;
	}
	public void setIsset(int isset) {
		this.isset = isset;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	public ArrayList<Sensorparam> getSensorparams() {
		return sensorparams;
	}
	public void addSensorparam(Sensorparam sensorparam) {
		this.sensorparams.add(sensorparam);
	}
	public String getLhid() {
		return lhid;
	}
	public void setLhid(String lhid) {
		this.lhid = lhid;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getName2() {
		return name2;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	/**
	 * Bean-style pair for the boolean field: isRelate() and setRelate make bean introspection see
	 * a property named relate.
	 */
	public boolean isRelate() {
		return isRelate;
	}
	public void setRelate(boolean isRelate) {
		this.isRelate = isRelate;
	}
}
