/*
 * Holds one selectable trigger item with an id, number, select and status numbers, a type, a
 * value, three parameter strings and a subtype.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;

/** 联动触发条件项 */
public class Panalarm implements Serializable {

	/**
	 * Strings start empty rather than null, so XmlServer writes them every time; it skips only
	 * null values.
	 */
	private String id = "";
	private int num;
	private int select;
	private int status;
	private String type = "";
	private String value = "";
	private String param1 = "";
	private String param2 = "";
	/**
	 * parm is its own attribute, separate from param1 and param2; each attribute name comes from
	 * its getter.
	 */
	private String parm = "";
	private int subtype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
}
