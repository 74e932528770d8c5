package com.lansato.smarthome.util;

import android.content.Context;

import com.lansato.smarthome.datas.normal.SensorInfo;

/**
 * Logging by class or by tag; the tagged form, with its chunking of long messages, is
 * model.backmusic.utils.LogUtil's.
 */
public class LogUtil extends com.lansato.smarthome.model.backmusic.utils.LogUtil {

	private static final String TAG = "smarthome";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(Class<?> clazz, String msg) {
		e(clazz.getSimpleName(), msg);
	}

	/** Logs a sensor report: its number, id, type and parameters. */
	public static void whatSensor(Context context, SensorInfo sensorInfo) {
		e("SensorInfo", "number: " + sensorInfo.getNumber()
				+ ", id: " + NumberByteUtil.bytes2string(sensorInfo.getId())
				+ ", type: " + sensorInfo.getType()
				+ ", parameters: " + NumberByteUtil.bytes2string(sensorInfo.getParameters()));
	}
}
