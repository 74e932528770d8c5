package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to the push token registration. status and result as the server sent them.
 */
public class RegisterPushResponseJson extends StatusReponseJson {

	public static RegisterPushResponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new RegisterPushResponseJson());
	}
}
