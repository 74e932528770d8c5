/*
 * Mutable record of one matrix entry: id, name, picture, room id and name, an IP and port, and a
 * type. Fields stay null or 0 until their setters run. A caller reading getIp or getPort before
 * the item is filled therefore gets null or 0.
 */
package com.lansato.smarthome.ui.adapter.item;

public class ConfigMatrixAdapterItem {
	private int id;
	private String name;
	private String pic;
	private int roomid;
	private String roomName;
	private String ip;
	private int port;
	private int type;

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

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setType(int type) {
		this.type = type;
	}
}
