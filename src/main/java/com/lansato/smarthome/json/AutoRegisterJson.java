/*
 * Builds the request body for automatic registration. Callers fill the account and device fields
 * through setters, then getJson wraps them under an "autoregister" key. A field left null is sent
 * as an empty string, so on success every key is present.
 */
package com.lansato.smarthome.json;

import com.lansato.smarthome.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoRegisterJson {
	private String userName;
	private String password;
	/**
	 * Read from MyApp.DEV when the object is created. It has no setter, so a caller cannot change
	 * it per request.
	 */
	private String dev=MyApp.DEV;
	private String deviceCode;
	private String devPassword;
	
	/**
	 * Returns null only if the JSON library throws a JSONException. For example, with only
	 * userName set to "a", the result is
	 * {"autoregister":{"userName":"a","password":"","dev":...,"deviceCode":"","devPassword":""}}.
	 */
	public JSONObject getJson(){
		try {
			JSONObject autoregisterJson=new JSONObject();
			autoregisterJson.put("userName",(userName==null?"":userName));
			autoregisterJson.put("password",(password==null?"":password));
			autoregisterJson.put("dev",(dev==null? "":dev));
			autoregisterJson.put("deviceCode",(deviceCode==null? "":deviceCode));
			autoregisterJson.put("devPassword",(devPassword==null? "":devPassword));
			JSONObject json=new JSONObject();
			json.put("autoregister",autoregisterJson);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getDevPassword() {
		return devPassword;
	}

	public void setDevPassword(String devPassword) {
		this.devPassword = devPassword;
	}
	
}
