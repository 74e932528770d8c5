/*
 * Looks up music devices by id in a list by comparing each entry's getId with equals.
 */
package com.lansato.smarthome.model.backmusic.utils;

import com.lansato.smarthome.model.backmusic.bean.MusicDevice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicDeviceUtil {

	public static boolean ifContain(String macAddress,
			ArrayList<MusicDevice> list) {
		for (int i = 0; i < list.size(); i++) {
			if (macAddress.equals(list.get(i).getId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true when the list holds a device with the JSON id. That device gets the JSON ip and
	 * port, and TCP enabled, only if it has no ip yet. A JSON read error returns false.
	 */
	public static boolean ifContainWithZigBee(JSONObject json,
			ArrayList<MusicDevice> list) {
		try {
			String id = json.getString("id");
			for (int i = 0; i < list.size(); i++) {
				MusicDevice device = list.get(i);
				if (device.getId().equals(id)) {
					if (device.getIp() == null || device.getIp().equals("")) {
						device.setTcpEnable(true);
						device.setIp(json.getString("ip"));
						device.setPort(json.getInt("port"));
					}
					return true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
