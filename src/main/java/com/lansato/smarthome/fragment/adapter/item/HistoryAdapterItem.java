package com.lansato.smarthome.fragment.adapter.item;

/**
 * One line of a door lock's unlock history: who, open or closed, and when.
 */
public class HistoryAdapterItem {
	private String username;
	private String state;
	private String date;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
