/*
 * Holds the agreed infrared key entries in one list that starts empty and grows through
 * addInfrared. getInfrareds returns that same list.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 约定的红外键值列表
 * 
 *
 */
public class Infraredlist implements Serializable	{

	/** 约定的红外键值对象列表 */
	private ArrayList<Infrared> infrareds = new ArrayList<Infrared>();

	public ArrayList<Infrared> getInfrareds() {
		return infrareds;
	}

	public void addInfrared(Infrared infrared) {
		this.infrareds.add(infrared);
	}
}
