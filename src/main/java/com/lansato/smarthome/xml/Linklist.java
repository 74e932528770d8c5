/*
 * Holds Newlink entries in one list that starts empty. getLink returns the whole list, and addLink
 * appends one entry.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联动集合
 * 
 *
 */
public class Linklist implements Serializable {

	private ArrayList<Newlink> links = new ArrayList<Newlink>();


	public ArrayList<Newlink> getLink() {
		return links;
	}

	public void addLink(Newlink link) {
		this.links.add(link);
	}
}
