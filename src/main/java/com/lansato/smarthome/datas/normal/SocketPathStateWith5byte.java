/*
 * Decodes a hex string of five one-byte fields into a socket outlet's timed state: power, control
 * type, weekday mask, hour and minute. The constructor is private, so parse is the only way to
 * build one. The setters let callers change fields afterwards.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;
import java.util.ArrayList;

public class SocketPathStateWith5byte implements Serializable {

	private int power;
	private int controltype;
	private ArrayList<Integer> dates;//(1=周一)
	private int hour;
	private int minute;

	/**
	 * Null or empty input returns an all-zero state whose dates list is null. Otherwise at least
	 * nine hex digits are needed: shorter input makes substring or parseInt throw, and so do
	 * non-hex digits.
	 */
	public static SocketPathStateWith5byte parse(String decodestr) {
		SocketPathStateWith5byte state = new SocketPathStateWith5byte();
		if(null == decodestr || decodestr.isEmpty())
			return state;

		String poweHex = decodestr.substring(0,2);

		String controlHex = decodestr.substring(2,4);

		String dateHex = decodestr.substring(4,6);

		String hourHex = decodestr.substring(6,8);

		// The minute takes all remaining digits, normally two.
		String minuteHex = decodestr.substring(8);

		ArrayList<Integer> dates = new ArrayList<Integer>();
		// Bits 0-6 of the mask map to days 1-7 and bit 7 is ignored. For example, "010005121E"
		// gives mask 0x05, so days [1, 3], hour 0x12 = 18 and minute 0x1E = 30.
		int dateint = Integer.parseInt(dateHex,16);
		for (int i = 1; i < 8; i++) {
			switch (i) {
			case 1:
				if((dateint&(0x01)) == (1))
					dates.add(i);
				break;
			case 2:
				if((dateint&(0x02)) == (0x02))
					dates.add(i);
				break;
			case 3:
				if((dateint&(0x04)) == (0x04))
					dates.add(i);
				break;
			case 4:
				if((dateint&(0x08))==(0x08))
					dates.add(i);
				break;
			case 5:
				if((dateint&(0x010))==(0x010))
					dates.add(i);
				break;
			case 6:
				if((dateint&(0x020))==(0x020))
					dates.add(i);
				break;
			case 7:
				if((dateint&(0x040))==(0x040))
					dates.add(i);
				break;
			default:
				break;
			}
		}

		state.setDates(dates);
		state.setPower(Integer.parseInt(poweHex, 16));
		state.setControltype(Integer.parseInt(controlHex, 16));
		state.setHour(Integer.parseInt(hourHex, 16));
		state.setMinute(Integer.parseInt(minuteHex, 16));
		return state;
	}

	private SocketPathStateWith5byte() {
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	/** 控制方式(0-自动；1-手动) */
	public int getControltype() {
		return controltype;
	}

	public void setControltype(int controltype) {
		this.controltype = controltype;
	}

	/**执行日期(1=周一)*/
	public ArrayList<Integer> getDates() {
		return dates;
	}

	public void setDates(ArrayList<Integer> dates) {
		this.dates = dates;
	}

	/** 小时 */
	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	/** 分 */
	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

}
