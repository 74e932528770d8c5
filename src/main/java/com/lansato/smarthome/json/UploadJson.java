/*
 * Builds the body that uploads gateway details for a user. Credentials sit at the top level, and
 * the gateway's id, time, version, whitelist and md5 sit in a nested "gateway" object. There is no
 * outer wrapping key; the returned object is the user object itself.
 */
package com.lansato.smarthome.json;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadJson {
	private String userName;
	private String password;
	private String gatewayid;
	private String time;
	private String version;
	/**
	 * Stored as the array reference passed to setWhitelist and converted only when getJson runs.
	 * Changes made to that array before getJson is called therefore show up in the output.
	 */
	private String[] whitelist;
	private String md5;
	public JSONObject getJson(){
		try {
			JSONObject userJson=new JSONObject();
			userJson.put("userName",(userName==null?"":userName));
			userJson.put("password",(password==null?"":password));
			JSONObject gatewayJson=new JSONObject();
			gatewayJson.put("id",(gatewayid==null?"":gatewayid));
			gatewayJson.put("time",(time==null?"":time));
			gatewayJson.put("version",(version==null?"":version));
			// A null whitelist is sent as the string "" rather than an empty array, so "whiteList"
			// is a string in one case and an array in the other. For example, {"a","b"} becomes
			// ["a","b"]. The key is spelled "whiteList", unlike the field.
			gatewayJson.put("whiteList",(whitelist==null?"":new JSONArray(Arrays.asList(whitelist))));
			gatewayJson.put("md5",(md5==null?"":md5));
			userJson.put("gateway", gatewayJson);
			return userJson;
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
	public String getGatewayid() {
		return gatewayid;
	}
	public void setGatewayid(String gatewayid) {
		this.gatewayid = gatewayid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String[] getWhitelist() {
		return whitelist;
	}
	public void setWhitelist(String[] whitelist) {
		this.whitelist = whitelist;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
}
