/*
 * Holds a device linkage as a list of Tactic entries that starts empty and grows only through
 * addTactic.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备联动集合
 * 
 *
 */
public class Link implements Serializable{

	private ArrayList<Tactic> tactics = new ArrayList<Tactic>();

	public ArrayList<Tactic> getTactics() {
		return tactics;
	}

	public void addTactic(Tactic tactic) {
		this.tactics.add(tactic);
	}
}
