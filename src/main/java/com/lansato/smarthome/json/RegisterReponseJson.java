package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to register and password reset: status 1 ok, 0 failed (result tells why), 2 user already
 * registered, 3 wrong verification code.
 */
public class RegisterReponseJson {
	private int status;
	private String result;

	public static RegisterReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		RegisterReponseJson registerReponseJson=new RegisterReponseJson();
		try {
			registerReponseJson.status=jsonObject.getInt("status");
			registerReponseJson.result=jsonObject.optString("result");
			return registerReponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
	public String getResult() {
		return result;
	}
}
