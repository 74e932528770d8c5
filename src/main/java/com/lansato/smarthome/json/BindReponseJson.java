package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to binding a gateway to the account. status and result as the server sent them.
 */
public class BindReponseJson extends StatusReponseJson {

	public static BindReponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new BindReponseJson());
	}
}
