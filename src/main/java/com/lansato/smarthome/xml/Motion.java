/*
 * Holds a list of Execute entries that starts empty. addExecutes appends every given entry after
 * the existing ones, and addExecute appends a single entry.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

public class Motion implements Serializable{

	private ArrayList<Execute> executes = new ArrayList<Execute>();

	public ArrayList<Execute> getExecutes() {
		return executes;
	}

	public void addExecutes(ArrayList<Execute> executes){
		this.executes.addAll(executes);
	}

	public void addExecute(Execute execute){
		this.executes.add(execute);
	}
}
