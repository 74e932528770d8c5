package com.lansato.smarthome.ui.adapter.item;

/**
 * A row of the alarm list (DefenseAdapter): the alarm's name and formatted time, whether it was
 * read, and its delete check box state.
 */
public class DefenseAdapterItem {
	private int id;
	private String uuid;
	private String gatewayid;
	private String name;
	private String time;
	private int read;
	private boolean check;
	private boolean show;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getGatewayid() {
		return gatewayid;
	}
	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getRead() {
		return read;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
