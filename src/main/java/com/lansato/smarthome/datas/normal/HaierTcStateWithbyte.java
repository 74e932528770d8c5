/*
 * Decodes a 4-byte thermostat status into power, mode, wind direction, wind speed and two
 * temperatures. Bytes 0 and 1 are each split in two by NumberByteUtil.byteHigh2int and
 * byteLow2int; byte 2 gives the current temperature and byte 3 the set temperature. The int
 * constants name the values that callers compare the decoded fields against. The constructor is
 * private, so parse is the only way to get an instance.
 */
package com.lansato.smarthome.datas.normal;

import android.util.Log;

import com.lansato.smarthome.util.NumberByteUtil;

import java.io.Serializable;

public class HaierTcStateWithbyte implements Serializable {

	public static final int POWER_STATE_NONE = 0;
	public static final int POWER_STATE_ON = 1;
	public static final int POWER_STATE_OFF = 2;
	public static final int POWER_STATE_STANDBY = 3;

	public static final int MODE_STATE_NONE = 0;
	public static final int MODE_STATE_HEATING = 1; // 制热
	public static final int MODE_STATE_REFRIGERATION = 2;// 制冷
	public static final int MODE_STATE_VENTILATE = 3; // 通风
	public static final int MODE_STATE_SLEEP = 4;
	public static final int MODE_STATE_AREFACTION = 5; // 除湿
	public static final int MODE_STATE_DESICCATION = 6; // 干燥
	public static final int MODE_STATE_DEFROSTING = 7; // 除霜
	public static final int MODE_STATE_SUPER = 11; // 超强
	public static final int MODE_STATE_AUTO = 12; // 自动

	/**
	 * WIND_SPEED_ values 1–7 overlap numerically with SPEED1–SPEED9 further down, so a bare int
	 * does not show which scale it belongs to.
	 */
	public static final int WIND_SPEED_NONE = 0;
	public static final int WIND_SPEED_SOLOW = 1; // 超低风速
	public static final int WIND_SPEED_LOW = 2;
	public static final int WIND_SPEED_MIDDLE = 3;
	public static final int WIND_SPEED_HIGH = 4;
	public static final int WIND_SPEED_SOHIGH = 5;
	public static final int WIND_SPEED_AUTO = 6; // 自动
	public static final int WIND_SPEED_STOP = 7;	//扫风
	
	public static final int WIND_DIRECTION_NONE = 0;
	public static final int WIND_DIRECTION_AUTO = 1; // 自动
	public static final int WIND_DIRECTION_HORIZONTAL = 2;
	public static final int WIND_DIRECTION_VERTICAL = 3;


	// 风速档次
	public static final int SPEED1 = 1;// 一档
	public static final int SPEED2 = 2; // 二档
	public static final int SPEED3 = 3; // 三档
	public static final int SPEED4 = 4;// 四档
	public static final int SPEED5 = 5;// 五档
	public static final int SPEED6 = 6;// 六档
	public static final int SPEED7 = 7;// 七档
	public static final int SPEED8 = 8;// 八档
	public static final int SPEED9 = 9;// 九档

	// 工作状态
	public static final int WORK_STATE_STOP = 0;// 停机
	public static final int WORK_STATE_COOL = 1;// 冷却
	public static final int WORK_STATE_HOT = 2;// 加热
	public static final int WORK_STATE_DEFORST = 3;// 化霜
	public static final int WORK_STATE_COLLOIL = 4;// 回冷油
	public static final int WORK_STATE_HOTOIL = 5;// 回液加热

	// 功能模式
	public static final int MODE_STATE_TIMER = 14;// 定时
	public static final int MODE_STATE_ENERGYSAVING = 9;// 节能
	public static final int MODE_STATE_HANDLE = 13;// 手动
	public static final int MODE_STATE_AUXILIARY = 8;// 辅热
	public static final int MODE_STATE_AERATION = 10;// 通风
	

	private int mode;
	private int power;
	private int windDirection;
	private int windSpeed;
	private int currentTemperature;
	private int settingTemperature;

	private HaierTcStateWithbyte() {
	};

	public static HaierTcStateWithbyte parse(byte[] data) {
		// Any length other than 4 returns null; a null array throws NullPointerException on
		// data.length.
		if (data.length != 4)
			return null;
		HaierTcStateWithbyte haierCsStatel = new HaierTcStateWithbyte();
		haierCsStatel.power = NumberByteUtil.byteHigh2int(data[0]);
		haierCsStatel.mode = NumberByteUtil.byteLow2int(data[0]);
		haierCsStatel.windDirection = NumberByteUtil.byteHigh2int(data[1]);
		haierCsStatel.windSpeed = NumberByteUtil.byteLow2int(data[1]);
		int currentT = data[2] & 0xff;
		int setT = data[3] & 0xff;
		// Logs the raw current-temperature byte on every parse, at error level under the tag
		// demouser.
		Log.e("demouser", "currentT：" + currentT);
		// The current temperature is offset by 128: 0x9A (154) gives 26, 0x80 gives 0 and 0x70
		// (112) gives -16, for a range of -128 to 127.
		currentT = currentT - 128;
		// The set temperature follows a different rule. Values up to 127 are negated, so 0x05
		// gives -5, while values of 128 and above lose 128, so 0x9A gives 26; both 0x00 and 0x80
		// give 0.
		if (setT <= 127) {
			setT = -setT;
		} else {
			setT = setT - 128;
		}
		haierCsStatel.currentTemperature = currentT;
		haierCsStatel.settingTemperature = setT;
		return haierCsStatel;
	}

	// data[0]
	public int getPower() {
		return power;
	}

	public int getMode() {
		return mode;
	}

	// data[1]
	public int getWindDirection() {
		return windDirection;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	// data[2]
	public int getCurrentTemperature() {
		return currentTemperature;
	}

	// data[3]
	public int getSettingTemperature() {
		return settingTemperature;
	}

}
