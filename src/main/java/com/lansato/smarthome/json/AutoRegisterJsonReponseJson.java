package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to a gateway auto-registration. status and result as the server sent them.
 */
public class AutoRegisterJsonReponseJson {
	private int status;
	private String result;

	public static AutoRegisterJsonReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		AutoRegisterJsonReponseJson reponseJson=new AutoRegisterJsonReponseJson();
		try {
			reponseJson.status=jsonObject.getInt("status");
			reponseJson.result=jsonObject.optString("result");
			return reponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
}
