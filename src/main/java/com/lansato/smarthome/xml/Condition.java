/*
 * Holds the trigger conditions of a linkage rule as a list of Panalarm entries that starts empty.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联动规则触发条件
 * 
 *
 */
public class Condition implements Serializable{

	private ArrayList<Panalarm> panalarms = new ArrayList<Panalarm>();

	public ArrayList<Panalarm> getPanalarms() {
		return panalarms;
	}

	public void addPanalarms(ArrayList<Panalarm> panalarms) {
		// Appends every entry of the given list after the existing ones, and duplicates are kept.
		this.panalarms.addAll(panalarms);
	}
	
	public void addPanalarm(Panalarm panalarm){
		this.panalarms.add(panalarm);
	}
}
