/*
 * Decodes a two-byte air conditioner state into five bit fields. parse is the only way to get an
 * instance, and it keeps the raw bytes alongside the decoded values.
 */
package com.lansato.smarthome.datas.normal;

import java.io.Serializable;

/**
 * 2位状态的空调
 * 
 */
public class TcStateWith2Byte implements Serializable {

	private byte[] state;
	private int power;
	private int mode;
	private int function;
	private int speed;
	private int temperature;

	private TcStateWith2Byte() {

	};

	/**
	 * Anything other than exactly 2 bytes returns null. The array is stored as given, not copied.
	 */
	public static TcStateWith2Byte parse(byte[] datas) {
		if (datas.length != 2) {
			return null;
		}
		TcStateWith2Byte with2Byte = new TcStateWith2Byte();
		with2Byte.setState(datas);
		with2Byte.power = byte2power(datas[0]);
		with2Byte.mode = byte2Mode(datas[0]);
		with2Byte.function = byte2function(datas[0]);
		with2Byte.speed = byte2Speed(datas[1]);
		with2Byte.temperature = byte2Temperature(datas[1]);
		return with2Byte;
	}

	public byte[] getState() {
		return state;
	}

	public void setState(byte[] state) {
		this.state = state;
	}

	public int getPower() {
		return power;
	}

	public int getMode() {
		return mode;
	}

	public int getFunction() {
		return function;
	}

	public int getSpeed() {
		return speed;
	}

	public int getTemperature() {
		return temperature;
	}

	/**
	 * Bit layout: the first byte has power in bits 7–6, mode in 5–2 and function in 1–0, and the
	 * second byte has speed in 7–5 and temperature in 4–0. Example: 0x46 gives power 1, mode 1 and
	 * function 2, and 0xB8 gives speed 5 and temperature 24.
	 */
	public static int byte2Mode(byte mode) {
		return (mode & 0x3c) >> 2;
	}

	/**
	 * The mask is applied after the byte widens to int, so the sign extension of bytes above 0x7F
	 * does not reach the result.
	 */
	public static int byte2Speed(byte mode) {
		return (mode & 0xe0) >> 5;
	}

	public static int byte2Temperature(byte mode) {
		return mode & 0x1f;
	}

	public static int byte2function(byte mode) {
		return mode & 0x03;
	}

	public static int byte2power(byte mode) {
		return (mode & 0xc0) >> 6;
	}

}
