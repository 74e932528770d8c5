package com.lansato.smarthome.datas.normal;

import com.lansato.smarthome.util.NumberByteUtil;

/**
 * 除湿机状态（6byte）
 */
public class ArefactionStateWith6byte {

	private int power;
	private int mode;
	private int windSpeed;
	private int currentTemperature;
	private int currenthumidity;
	private int settinghumidity;

	public int getPower() {
		return power;
	}

	public int getMode() {
		return mode;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public int getCurrentTemperature() {
		return currentTemperature;
	}

	public int getCurrenthumidity() {
		return currenthumidity;
	}

	public int getSettinghumidity() {
		return settinghumidity;
	}

	private ArefactionStateWith6byte() {
	}

	/**
	 * The same 6-byte layout as the short form of FreshAirState14byte: power and mode in byte 0,
	 * wind speed in the low half of byte 1, current temperature (+128) in byte 2, current and set
	 * humidity in bytes 4 and 5. Any other length returns null.
	 */
	public static ArefactionStateWith6byte parse(byte[] stateBytes) {
		if (stateBytes.length != 6) {
			return null;
		}
		ArefactionStateWith6byte state = new ArefactionStateWith6byte();
		state.power = NumberByteUtil.byteHigh2int(stateBytes[0]);
		state.mode = NumberByteUtil.byteLow2int(stateBytes[0]);
		state.windSpeed = NumberByteUtil.byteLow2int(stateBytes[1]);
		state.currentTemperature = (stateBytes[2] & 0xff) - 128;
		state.currenthumidity = stateBytes[4] & 0xff;
		state.settinghumidity = stateBytes[5] & 0xff;
		return state;
	}
}
