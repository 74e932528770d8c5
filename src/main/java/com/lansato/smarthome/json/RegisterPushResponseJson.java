package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to the push token registration. status and result as the server sent them.
 */
public class RegisterPushResponseJson {
	private int status;
	private String result;

	public static RegisterPushResponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		RegisterPushResponseJson reponseJson=new RegisterPushResponseJson();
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
