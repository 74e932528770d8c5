package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to unbinding a gateway from the account. status and result as the server sent them.
 */
public class UnBindReponseJson extends StatusReponseJson {

	public static UnBindReponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new UnBindReponseJson());
	}
}
