/*
 * Holds a date and time as raw bytes and serializes them into an 8-byte array. getDatas keeps the
 * year bytes in stored order and getDatas2 swaps them. The setters must run first, because a null
 * year makes both serializers throw.
 */
package com.lansato.smarthome.datas.normal;

public class Updatedate {

	/**
	 * Both serializers expect exactly 2 bytes here. getDatas2 reads indexes 0 and 1, and getDatas
	 * leaves 6 slots for the other fields.
	 */
	private byte[]	year;
	private byte	mouth;
	private byte	day;
	private byte	week;
	private byte	hour;
	private byte	minute;
	private byte	second;

	public byte[] getYear() {
		return year;
	}

	public void setYear(byte[] year) {
		this.year = year;
	}

	public byte getMouth() {
		return mouth;
	}

	public void setMouth(byte mouth) {
		this.mouth = mouth;
	}

	public byte getDay() {
		return day;
	}

	public void setDay(byte day) {
		this.day = day;
	}

	public byte getWeek() {
		return week;
	}

	public void setWeek(byte week) {
		this.week = week;
	}

	public byte getHour() {
		return hour;
	}

	public void setHour(byte hour) {
		this.hour = hour;
	}

	public byte getMinute() {
		return minute;
	}

	public void setMinute(byte minute) {
		this.minute = minute;
	}

	public byte getSecond() {
		return second;
	}

	public void setSecond(byte second) {
		this.second = second;
	}

	public byte[] getDatas() {
		byte[] datas = new byte[8];
		int i = 0;
		// With year {a, b} the result is a, b, mouth, day, week, hour, minute, second. A longer
		// year overruns the 8-byte array.
		System.arraycopy(year, 0, datas, i, year.length);
		i += year.length;
		datas[i] = mouth;
		i++;
		datas[i] = day;
		i++;
		datas[i] = week;
		i++;
		datas[i] = hour;
		i++;
		datas[i] = minute;
		i++;
		datas[i] = second;
		return datas;
	}

	public byte[] getDatas2() {
		byte[] datas = new byte[8];
		// The year bytes go out reversed, so year {a, b} yields b, a at indexes 0 and 1.
		datas[0] = year[1];
		datas[1] = year[0];
		datas[2] = mouth;
		datas[3] = day;
		datas[4] = week;
		datas[5] = hour;
		datas[6] = minute;
		datas[7] = second;
		return datas;
	}

}
