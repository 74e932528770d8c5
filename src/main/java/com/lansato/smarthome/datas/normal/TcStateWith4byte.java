/*
 * Decodes a four-byte air conditioner state, plus an optional two-byte marker, into power, mode,
 * wind direction, wind speed and two temperatures. parse is the only way to get an instance. The
 * first two bytes are split through NumberByteUtil, while the temperatures are decoded here, and
 * the current temperature uses a different rule when the marker matches one fixed pair of bytes.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 用4位状态来 表示的空调状态
 * 
 */
public class TcStateWith4byte implements Serializable {

	/**
	 * Each constant group starts at 0, and parse stores the extracted values as they are, without
	 * checking them against these codes.
	 */
	public static final int POWER_STATE_NONE = 0;
	public static final int POWER_STATE_ON = 1;
	public static final int POWER_STATE_OFF = 2;
	public static final int POWER_STATE_STANDBY = 3;

	public static final int MODE_STATE_NONE = 0;
	public static final int MODE_STATE_HEATING = 1;
	public static final int MODE_STATE_REFRIGERATION = 2;
	public static final int MODE_STATE_VENTILATE = 3;
	public static final int MODE_STATE_SLEEP = 4;
	public static final int MODE_STATE_AREFACTION = 5;
	public static final int MODE_STATE_DESICCATION = 6;
	public static final int MODE_STATE_DEFROSTING = 7;
	public static final int MODE_STATE_AUXILIARY = 8;
	public static final int MODE_STATE_ENERGYSAVING = 9;
	public static final int MODE_STATE_AERATION = 10;
	public static final int MODE_STATE_SUPER = 11;
	public static final int MODE_STATE_AUTO = 12;
	public static final int MODE_STATE_HANDLE = 13;
	public static final int MODE_STATE_TIMER = 14;

	public static final int WIND_SPEED_NONE = 0;
	public static final int WIND_SPEED_SOLOW = 1;
	public static final int WIND_SPEED_LOW = 2;
	public static final int WIND_SPEED_MIDDLE = 3;
	public static final int WIND_SPEED_HIGH = 4;
	public static final int WIND_SPEED_SOHIGH = 5;
	public static final int WIND_SPEED_AUTO = 6;
	public static final int WIND_SPEED_STOP = 7;

	public static final int WIND_DIRECTION_NONE = 0;
	public static final int WIND_DIRECTION_AUTO = 1;
	public static final int WIND_DIRECTION_HORIZONTAL = 2;
	public static final int WIND_DIRECTION_VERTICAL = 3;
	
	public static final int SPEED1 = 0x01;
	public static final int SPEED2 = 0x02;
	public static final int SPEED3 = 0x03;
	public static final int SPEED4 = 0x04;
	public static final int SPEED5 = 0x05;
	public static final int SPEED6 = 0x06;
	public static final int SPEED7 = 0x07;
	public static final int SPEED8 = 0x08;
	public static final int SPEED9 = 0x09;
	public static final int WORK_STATE_STOP = 0x00;
	public static final int WORK_STATE_COOL = 0x01;
	public static final int WORK_STATE_HOT = 0x02;
	public static final int WORK_STATE_DEFORST = 0x03;
	public static final int WORK_STATE_COLLOIL = 0x04;
	public static final int WORK_STATE_HOTOIL = 0x05;


	private int power;
	private int mode;
	private int windDirection;
	private int windSpeed;
	private int currentTemperature;
	private int settingTemperature;

	private TcStateWith4byte() {
	}

	/**
	 * Anything other than exactly 4 bytes in datas returns null. datas2 may be null, in which case
	 * the default temperature rule applies.
	 */
	public static TcStateWith4byte parse(byte[] datas, byte[] datas2) {
		if (datas.length != 4) {
			return null;
		}
		TcStateWith4byte with4byte = new TcStateWith4byte();
		with4byte.power = NumberByteUtil.byteHigh2int(datas[0]);
		with4byte.mode = NumberByteUtil.byteLow2int(datas[0]);
		with4byte.windDirection = NumberByteUtil.byteHigh2int(datas[1]);
		with4byte.windSpeed = NumberByteUtil.byteLow2int(datas[1]);
		// Masking with 0xff gives the unsigned value 0 to 255 before decoding.
		int currentT = datas[2] & 0xff;
		int settingT = datas[3] & 0xff;

		Log.e("tcstate", "currentT：" + currentT);
		if (datas2 != null
				&& Arrays.equals(datas2,
						new byte[] { (byte) 0xe1, (byte) 0x16 })) {
			Log.e("tcstate", "bbbbbb：");
			// With the marker, the value is offset by 128: 0x9E (158) gives 30, and 0x10 (16)
			// gives -112, which the clamp raises to -99.
			currentT = currentT - 128;
			// clamp to the range -99..99
			currentT = currentT > 99 ? 99 : currentT < -99 ? -99 : currentT;
		} else {
			// Otherwise bit 7 acts as a sign flag, where set means positive: 0x14 (20) gives -20,
			// 0x9A (154) gives 26, and both 0x00 and 0x80 give 0.
			currentT = currentT <= 127 ? -currentT: currentT - 128;
		}
		// The setting temperature always uses the sign-flag rule, whatever datas2 holds.
		settingT = settingT <= 127 ? -settingT : settingT - 128;
		with4byte.currentTemperature = currentT;
		with4byte.settingTemperature = settingT;
		return with4byte;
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

}
