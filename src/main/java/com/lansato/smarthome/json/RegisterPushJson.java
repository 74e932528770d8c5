/*
 * Builds a flat request body for push registration from five caller-set fields: username,
 * password, systemType, appType and device_token. Unlike the builders that wrap their fields under
 * one key, this puts the keys at the top level. Null fields are sent as empty strings.
 */
package com.lansato.smarthome.json;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPushJson {
	private String username;
	private String password;
	private String systemType;
	private String appType;
	private String device_token;
	
	/**
	 * Returns null only when the JSON library throws. For example, with only device_token set to
	 * "t", the result is
	 * {"username":"","password":"","systemType":"","appType":"","device_token":"t"}.
	 */
	public JSONObject getJson(){
		try {
			JSONObject json=new JSONObject();
			json.put("username", (username==null?"":username));
			json.put("password", (password==null?"":password));
			json.put("systemType", (systemType==null?"":systemType));
			json.put("appType", (appType==null?"":appType));
			json.put("device_token", (device_token==null?"":device_token));
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSystemType() {
		return systemType;
	}
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getDevice_token() {
		return device_token;
	}
	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}
	
}
