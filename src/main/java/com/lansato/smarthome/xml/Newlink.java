/*
 * Holds one linkage rule as a serializable data holder: a name and an id string, two int flags,
 * and two ordered lists of NewCondition and NewMotion entries. Both lists start empty and grow
 * only through the add methods. The getters return the lists themselves, so edits made by callers
 * change this object.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联动类
 */
public class Newlink implements Serializable{

	/**
	 * 联动名称
	 */
	private String name = "";
	/**
	 * 联动的id
	 */
	private String id = "";
	/**
	 * 是否推送
	 */
	private int ispush;
	
	/**
	 * 联动启动
	 */
	private int islink;
	
	/**
	 * Never null; addCondition appends in call order and keeps duplicates.
	 */
	private ArrayList<NewCondition> conditions = new ArrayList<NewCondition>();
	
	private ArrayList<NewMotion> motions = new ArrayList<NewMotion>();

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
	
	public int getIspush() {
		return ispush;
	}

	public void setIspush(int ispush) {
		this.ispush = ispush;
	}

	public int getIslink() {
		return islink;
	}

	public void setIslink(int islink) {
		this.islink = islink;
	}
	
	/**
	 * Returns the internal list itself rather than a copy.
	 */
	public ArrayList<NewCondition> getConditions() {
		return conditions;
	}
	
	public void addCondition(NewCondition condition) {
		this.conditions.add(condition);
	}
	
	public ArrayList<NewMotion> getMotions() {
		return motions;
	}
	public void addMotion(NewMotion newMotion) {
		this.motions.add(newMotion);
	}
}
