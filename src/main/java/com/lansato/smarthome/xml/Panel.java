/*
 * Serializable holder for a panel's Switch entries, kept in insertion order; getSwitchs returns
 * the live list.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 面板类
 */
public class Panel implements Serializable{

	private ArrayList<Switch> switchs = new ArrayList<Switch>();
	
	
	public ArrayList<Switch> getSwitchs() {
		return switchs;
	}
	public void addSwitchs(Switch switch1) {
		this.switchs.add(switch1);
	}
}
