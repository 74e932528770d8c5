package com.lansato.smarthome.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body wrapped under "register": the e-mail-variant account registration (POST /tnserver/user/email).
 */
public class RegisterJson2 {
	private String userName;
	private String password;
	private String verification;

	public JSONObject getJson(){
		try {
			JSONObject body=new JSONObject();
			body.put("userName",(userName==null?"":userName));
			body.put("password",(password==null?"":password));
			body.put("verification",(verification==null?"":verification));
			JSONObject json=new JSONObject();
			json.put("register",body);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setVerification(String verification) {
		this.verification = verification;
	}
}
