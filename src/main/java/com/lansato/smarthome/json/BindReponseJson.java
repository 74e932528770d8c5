package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to binding a gateway to the account. status and result as the server sent them.
 */
public class BindReponseJson {
	private int status;
	private String result;

	public static BindReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		BindReponseJson reponseJson=new BindReponseJson();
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
