/*
 * Holds one linkage rule: its name, number, two pictures, plan id, status and type, plus the
 * conditions that trigger it and the motions it performs.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 联动规则 */
public class Tactic implements Serializable {

	private String name = "";
	private int num;
	private String pic = "";
	private String pic2 = "";
	private String planid = "";
	private int status;
	private int type;
	/**
	 * Both lists lack setters and are filled in place on reading. Written files put condition
	 * elements before motion elements, because XmlServer sorts getters by name.
	 */
	private ArrayList<Condition> conditions = new ArrayList<Condition>();
	private ArrayList<Motion> motions = new ArrayList<Motion>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<Condition> getConditions() {
		return conditions;
	}

	public void addCondition(Condition item) {
		this.conditions.add(item);
	}

	public ArrayList<Motion> getMotions() {
		return motions;
	}

	public void addMotion(Motion item) {
		this.motions.add(item);
	}
}
