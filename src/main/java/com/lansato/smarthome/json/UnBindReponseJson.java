package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to unbinding a gateway from the account. status and result as the server sent them.
 */
public class UnBindReponseJson {
	private int status;
	private String result;

	public static UnBindReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		UnBindReponseJson reponseJson=new UnBindReponseJson();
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
