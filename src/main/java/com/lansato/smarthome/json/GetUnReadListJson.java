package com.lansato.smarthome.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flat body of the unread-event query (POST /homeServer/event/getUnreadEvent), keyed like
 * RegisterPushJson, which goes to the same host.
 */
public class GetUnReadListJson {
	private String username;
	private String password;
	private int number;

	public JSONObject getJson(){
		try {
			JSONObject json=new JSONObject();
			json.put("username", (username==null?"":username));
			json.put("password", (password==null?"":password));
			json.put("number", number);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
