/*
 * Builds the login request body. userName and password sit directly under "login", while dev and
 * the certificate string ca are nested in a "dev-info" object inside it. Null fields are sent as
 * empty strings.
 */
package com.lansato.smarthome.json;

import com.lansato.smarthome.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJson {
	private String userName;
	private String password;
	/**
	 * Final and read from MyApp.DEV, which is why getDev has no matching setter.
	 */
	private final String dev=MyApp.DEV;
	// 证书信息
	private String ca;
	/**
	 * For example, with only userName "u" set, the result is
	 * {"login":{"userName":"u","password":"","dev-info":{"dev":...,"ca":""}}}. Returns null if the
	 * JSON library throws.
	 */
	public JSONObject getJson(){
		try {
			JSONObject loginJson=new JSONObject();
			loginJson.put("userName",(userName==null?"":userName));
			loginJson.put("password",(password==null?"":password));
			JSONObject devInfoJson=new JSONObject();
			devInfoJson.put("dev",(dev==null? "":dev));
			devInfoJson.put("ca",(ca==null? "":ca));
			loginJson.put("dev-info",devInfoJson);
			JSONObject json=new JSONObject();
			json.put("login",loginJson);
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
	public String getDev() {
		return dev;
	}
	public String getCa() {
		return ca;
	}
	public void setCa(String ca) {
		this.ca = ca;
	}
	

}
