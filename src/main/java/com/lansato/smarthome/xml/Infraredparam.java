/*
 * Describes one infrared-controlled device with an id, name, picture, numeric type and its list of
 * keys.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 红外设备（电视、空调...） */
public class Infraredparam implements Serializable {

	private int id;
	private String name = "";
	private String pic = "";
	private int type;
	/**
	 * The element type is an interface, so XmlServer writes each key under the tag of its runtime
	 * class and reads back only airkey and tvkey children.
	 */
	private ArrayList<InfraredKeyInterface> keys = new ArrayList<InfraredKeyInterface>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<InfraredKeyInterface> getKeys() {
		return keys;
	}

	public void addKey(InfraredKeyInterface item) {
		this.keys.add(item);
	}
}
