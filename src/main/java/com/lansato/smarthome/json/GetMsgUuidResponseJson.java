package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to the query of one alarm event by uuid. status and result as the server sent them.
 */
public class GetMsgUuidResponseJson {
	private int status;
	private String result;

	public static GetMsgUuidResponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		GetMsgUuidResponseJson reponseJson=new GetMsgUuidResponseJson();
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
