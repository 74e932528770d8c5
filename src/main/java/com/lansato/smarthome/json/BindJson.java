/*
 * Builds the request body that binds a device to a user account. The caller sets the fields, and
 * getJson nests all seven under a "bind" key. Null fields become empty strings, so the receiver
 * sees every key on success.
 */
package com.lansato.smarthome.json;

import com.lansato.smarthome.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class BindJson {
	private String userName;
	private String password;
	private String deviceCode;
	private String devicePassword;
	private String deviceType;
	private String deviceName;
	/**
	 * The three DEVICETYPE constants are string codes a caller may pass to setDeviceType. Nothing
	 * in this class checks that one of them was used, so any string, or "" when unset, goes out as
	 * "deviceType".
	 */
	public final static String DEVICETYPE_TALK="0";    //对讲
	public final static String DEVICETYPE_SMARTHOME="20";    //智能家居
	public final static String DEVICETYPE_MONITOR="40";      //监视器
	
	/**
	 * Read from MyApp.DEV at construction and final, with no setter. Unlike the other fields, it
	 * cannot be set by the caller.
	 */
	private final String dev=MyApp.DEV;

	/**
	 * Returns {"bind":{...}} on success. If the JSON library throws a JSONException, the stack
	 * trace is printed and null is returned, so callers must check for null before sending.
	 */
	public JSONObject getJson(){
		try {
			JSONObject bindJson=new JSONObject();
			bindJson.put("userName",(userName==null? "":userName));
			bindJson.put("password",(password==null? "":password));
			bindJson.put("deviceCode",(deviceCode==null? "":deviceCode));
			bindJson.put("devicePassword",(devicePassword==null? "":devicePassword));
			bindJson.put("deviceType",(deviceType==null? "":deviceType));
			bindJson.put("deviceName",(deviceName==null? "":deviceName));
			bindJson.put("dev",(dev==null? "":dev));
			JSONObject json=new JSONObject();
			json.put("bind",bindJson);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getDevicePassword() {
		return devicePassword;
	}

	public void setDevicePassword(String devicePassword) {
		this.devicePassword = devicePassword;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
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
	
}
