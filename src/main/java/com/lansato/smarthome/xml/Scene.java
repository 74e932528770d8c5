/*
 * Serializable scene record that pairs a mode id string with an ordered list of Module entries,
 * which starts empty.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 情景
 */
public class Scene implements Serializable{

	/**
	 * No range check happens here; any string is stored as given, and the default is empty.
	 */
	private String modeid = "";	// 对应which(1~6)
	private ArrayList<Module> modules = new ArrayList<Module>();
	public String getModeid() {
		return modeid;
	}
	public void setModeid(String modeid) {
		this.modeid = modeid;
	}
	
	
	public ArrayList<Module> getModules() {
		return modules;
	}
	public void addModules(Module modules) {
		this.modules.add(modules);
	}
	
	
}
