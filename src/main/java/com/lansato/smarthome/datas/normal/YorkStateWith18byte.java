/*
 * Decodes an 18-byte state block into power, mode, wind direction, wind speed, current and set
 * temperatures, and a status value. The constructor is private, so instances come only from parse,
 * and bytes 4 to 16 are not read.
 */
package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

public class YorkStateWith18byte implements Serializable {
	private int power;
	private int mode;
	private int windDirection;
	private int windSpeed;
	private int currentTemperature;
	private int settingTemperature;
	private int wordstate;

	private YorkStateWith18byte() {
	}

	/**
	 * Returns null when the block isn't exactly 18 bytes.
	 */
	public static YorkStateWith18byte parse(byte[] source) {
		if (source.length != 18)
			return null;
		YorkStateWith18byte yorkStateWith18b = new YorkStateWith18byte();
		// Byte 0 carries both power and mode, and byte 1 both wind fields; each is split by the
		// NumberByteUtil high and low helpers.
		yorkStateWith18b.power = NumberByteUtil.byteHigh2int(source[0]);
		yorkStateWith18b.mode = NumberByteUtil.byteLow2int(source[0]);
		yorkStateWith18b.windDirection = NumberByteUtil.byteHigh2int(source[1]);
		yorkStateWith18b.windSpeed = NumberByteUtil.byteLow2int(source[1]);
		int tempCurrent = source[2] & 0xff;
		int tempSetting = source[3] & 0xff;
		int wordstate = source[17] & 0xff;
		// 最高位为0时取负值，为1时取低7位
		if (tempCurrent <= 127) {
			tempCurrent = -tempCurrent;
		} else {
			tempCurrent = tempCurrent - 128;
		}
		if (tempSetting <= 127) {
			tempSetting = -tempSetting;
		} else {
			tempSetting = tempSetting - 128;
		}
		yorkStateWith18b.currentTemperature = tempCurrent;
		yorkStateWith18b.settingTemperature = tempSetting;
		yorkStateWith18b.wordstate = wordstate;
		return yorkStateWith18b;

	}

	public int getPower() {
		return power;
	}

	public int getMode() {
		return mode;
	}

	public int getWindDirection() {
		return windDirection;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public int getCurrentTemperature() {
		return currentTemperature;
	}

	public int getSettingTemperature() {
		return settingTemperature;
	}

	public int getWordstate() {
		return wordstate;
	}

}
