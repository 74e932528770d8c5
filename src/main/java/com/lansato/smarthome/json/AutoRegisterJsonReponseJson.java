package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to a gateway auto-registration. status and result as the server sent them.
 */
public class AutoRegisterJsonReponseJson extends StatusReponseJson {

	public static AutoRegisterJsonReponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new AutoRegisterJsonReponseJson());
	}
}
