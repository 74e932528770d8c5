/*
 * Serialises a time sync for an LCD panel: parseData writes the panel address, then a two-byte
 * year and the six single-byte fields month, date, week, hour, min and sec.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 芯LCD面板同步时间(0161)
 */
public class XinLcdSynTimeParam {

	private byte path;
	private byte[] id;
	private byte[] type;
	private byte[] year;
	private byte month;
	private byte date;
	private byte week;
	private byte hour;
	private byte min;
	private byte sec;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setYear(byte[] year) {
		this.year = year;
	}

	public void setMonth(byte month) {
		this.month = month;
	}

	public void setDate(byte date) {
		this.date = date;
	}

	public void setWeek(byte week) {
		this.week = week;
	}

	public void setHour(byte hour) {
		this.hour = hour;
	}

	public void setMin(byte min) {
		this.min = min;
	}

	public void setSec(byte sec) {
		this.sec = sec;
	}

	/**
	 * path, id, type, 2-byte year (high byte first), month, date, week, hour, min, sec.
	 */
	public byte[] parseData() {
		// 9 counts path, the two year bytes and the six time fields; only year's first two bytes
		// are written, so year needs at least two.
		ByteBuffer buffer = ByteBuffer.allocate(9 + id.length + type.length);
		buffer.put(path).put(id).put(type);
		buffer.put(year, 0, 2).put(month).put(date).put(week).put(hour).put(min).put(sec);
		return buffer.array();
	}
}
