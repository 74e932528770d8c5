/*
 * Plain holder for one stored alarm event: its ids, the gateway it came from, a type code, a name,
 * a time and a read mark, each behind a getter and setter.
 */
package com.lansato.smarthome.ui.adapter.item;

/**
 * One row of the defense (alarm) log table: an alarm event kept on the phone.
 */
public class DefenseLog {
	private int id;
	private String uuid;
	private String gatewayId;
	/**
	 * Type code kept as a plain int; nothing here checks which values are allowed.
	 */
	private int type;
	private String name;
	private long time;
	/**
	 * Read mark as an int rather than a boolean; setRead stores any value unchanged.
	 */
	private int read;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getGatewayId() {
		return gatewayId;
	}
	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getRead() {
		return read;
	}
	public void setRead(int read) {
		this.read = read;
	}
}
