package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to a failed login or upload (status 0). status and result as the server sent them.
 */
public class LoginErrorReponseJson extends StatusReponseJson {

	public static LoginErrorReponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new LoginErrorReponseJson());
	}
}
