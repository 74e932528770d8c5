package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to a failed login or upload (status 0). status and result as the server sent them.
 */
public class LoginErrorReponseJson {
	private int status;
	private String result;

	public static LoginErrorReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		LoginErrorReponseJson reponseJson=new LoginErrorReponseJson();
		try {
			reponseJson.status=jsonObject.getInt("status");
			reponseJson.result=jsonObject.optString("result");
			return reponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
