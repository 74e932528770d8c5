/*
 * Builds an upgrade query body, {"upgrade":{"dev":...,"deviceCode":...}}, sending null fields as
 * empty strings. getJson returns null if the JSON library throws.
 */
package com.lansato.smarthome.json;

import com.lansato.smarthome.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeJson {
	private String deviceCode;
	/**
	 * Starts as MyApp.DEV but, unlike the other request builders, has a setter, so a caller can
	 * override it per request. Setting it to null sends "".
	 */
	private String dev=MyApp.DEV;

	public JSONObject getJson(){
		try {
			JSONObject upgradeJson=new JSONObject();
			upgradeJson.put("dev",(dev==null? "":dev));
			upgradeJson.put("deviceCode",(deviceCode==null? "":deviceCode));
			JSONObject json=new JSONObject();
			json.put("upgrade",upgradeJson);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getDev() {
		return dev;
	}
	public void setDev(String dev) {
		this.dev = dev;
	}
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	
}
