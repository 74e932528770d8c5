/*
 * Builds the request body for sharing a gateway with other users. Credentials, the gateway id and
 * an md5 string go in flat keys, and the target user names go in a "shareTo" array. The JSON keys
 * differ from the field names: pwd is sent as "password" and gatewayID as "gatewayId".
 */
package com.lansato.smarthome.json;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareJson {
	private String userName;
	private String pwd;
	private String gatewayID;
	private String MD5;
	/**
	 * Starts as an empty list rather than null, so getJson sends "shareTo":[] when no user was
	 * added. Callers may add names through getUsers or replace the whole list with setUsers.
	 */
	private ArrayList<String> users=new ArrayList<String>();

	public JSONObject getJson(){
		try {
			JSONObject json=new JSONObject();
			json.put("username", (userName==null?"":userName));
			json.put("password", (pwd==null?"":pwd));
			json.put("gatewayId", (gatewayID==null?"":gatewayID));
			json.put("md5", (MD5==null?"":MD5));
			
			// Names are copied in list order, duplicates included, so ["a","b","a"] is sent as
			// three entries.
			JSONArray array=new JSONArray();
			Iterator<String> iterator=users.iterator();
			while(iterator.hasNext()){
				String ss=iterator.next();
				array.put(ss);
			}
			json.put("shareTo", array);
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
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getGatewayID() {
		return gatewayID;
	}
	public void setGatewayID(String gatewayID) {
		this.gatewayID = gatewayID;
	}
	public ArrayList<String> getUsers() {
		return users;
	}
	public void setUsers(ArrayList<String> users) {
		this.users = users;
	}
	public String getMD5() {
		return MD5;
	}
	public void setMD5(String mD5) {
		MD5 = mD5;
	}
	
}
