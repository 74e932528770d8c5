/*
 * Builds the device parameter frames of one command: every getDatas variant starts with the same
 * head from head() and appends its own tail, so each variant needs only the fields it writes to be
 * set first. The head holds path, id, type, a 2-byte mode field and two bytes of pwid. All
 * variants but getDatas8 put two zero bytes in the mode field.
 */
package com.lansato.smarthome.datas.ecb;

import java.nio.ByteBuffer;

/**
 * 芯设备参数设置(0553)：组网、门锁密码、时间、开门时间、回路数、传感器功能
 */
public class Setxinphypaw {

	private byte path;
	private byte[] id;
	/**
	 * Preset to 2 bytes, so head can count type.length even if setType was never called.
	 */
	private byte[] type = new byte[2];
	private byte[] pwid;
	/**
	 * Preset to two zero bytes, so getDatas8 writes zeros in the mode field if setModeBuzzer was
	 * never called.
	 */
	private byte[] modeBuzzer = new byte[2];
	private byte order;
	private byte[] password;
	private byte[] password2;
	private byte[] year;
	private byte mouth;
	private byte day;
	private byte week;
	private byte hour;
	private byte minute;
	private byte second;
	private byte[] timeparam1;
	private byte[] timeparam2;
	private byte[] opentime;
	private byte pathsize;

	public void setPath(byte path) {
		this.path = path;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setType(byte[] type) {
		this.type = type;
	}

	public void setPwid(byte[] pwid) {
		this.pwid = pwid;
	}

	public void setModeBuzzer(byte[] modeBuzzer) {
		this.modeBuzzer = modeBuzzer;
	}

	public void setOrder(byte order) {
		this.order = order;
	}

	public void setPassword(byte[] password) {
		this.password = password;
	}

	public void setPassword2(byte[] password2) {
		this.password2 = password2;
	}

	public void setYear(byte[] year) {
		this.year = year;
	}

	public void setMouth(byte mouth) {
		this.mouth = mouth;
	}

	public void setDay(byte day) {
		this.day = day;
	}

	public void setWeek(byte week) {
		this.week = week;
	}

	public void setHour(byte hour) {
		this.hour = hour;
	}

	public void setMinute(byte minute) {
		this.minute = minute;
	}

	public void setSecond(byte second) {
		this.second = second;
	}

	public void setTimeparam1(byte[] timeparam1) {
		this.timeparam1 = timeparam1;
	}

	public void setTimeparam2(byte[] timeparam2) {
		this.timeparam2 = timeparam2;
	}

	public void setOpentime(byte[] opentime) {
		this.opentime = opentime;
	}

	public void setPathsize(byte pathsize) {
		this.pathsize = pathsize;
	}

	/**
	 * Common head of the device parameter frame (0553): path, id, type, the 2-byte mode field,
	 * then the 2-byte panid.
	 */
	private ByteBuffer head(int extra, byte[] mode) {
		// 5 counts path (1), the mode field (2) and pwid (2); extra is the tail length. With a
		// 4-byte id and 2-byte type, getDatas6 allocates 5+4+2+1 = 12 bytes, so array() returns
		// the frame with no spare room.
		ByteBuffer buffer = ByteBuffer.allocate(5 + id.length + type.length + extra);
		// mode and pwid must each have at least two bytes; only those two are written.
		buffer.put(path).put(id).put(type).put(mode, 0, 2).put(pwid, 0, 2);
		return buffer;
	}

	/** 组网：head only */
	public byte[] getDatas() {
		return head(0, new byte[2]).array();
	}

	/** 门锁密码：head, order, password */
	public byte[] getDatas2() {
		return head(1 + password.length, new byte[2]).put(order).put(password).array();
	}

	/** 时间：head, year(2), month, day, week, hour, minute, second, timeparam1, timeparam2 */
	public byte[] getDatas4() {
		// 8 counts year (2) and the six single-byte time fields; both timeparam arrays are written
		// whole.
		ByteBuffer buffer = head(8 + timeparam1.length + timeparam2.length, new byte[2]);
		buffer.put(year, 0, 2).put(mouth).put(day).put(week).put(hour).put(minute).put(second);
		buffer.put(timeparam1).put(timeparam2);
		return buffer.array();
	}

	/** 门锁密码(12字节)：head, order, password2 */
	public byte[] getDatas5() {
		return head(1 + password2.length, new byte[2]).put(order).put(password2).array();
	}

	/** 回路数：head, pathsize */
	public byte[] getDatas6() {
		return head(1, new byte[2]).put(pathsize).array();
	}

	/** 开门时间：head, opentime(2) */
	public byte[] getDatas7() {
		// Only the first two bytes of opentime are written, matching the 2 counted in extra.
		return head(2, new byte[2]).put(opentime, 0, 2).array();
	}

	/** 传感器功能：head with modeBuzzer as the mode field */
	public byte[] getDatas8() {
		return head(0, modeBuzzer).array();
	}
}
