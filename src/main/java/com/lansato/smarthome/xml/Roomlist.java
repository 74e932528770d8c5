/*
 * Holds a picture and a list of rooms; reading appends each room child to the list getRooms
 * returns, since there is no setter.
 */
package com.lansato.smarthome.xml;

import java.io.Serializable;
import java.util.ArrayList;

/** 房间列表 */
public class Roomlist implements Serializable {

	private String pic = "";
	private ArrayList<Room> rooms = new ArrayList<Room>();

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public ArrayList<Room> getRooms() {
		return rooms;
	}
}
