package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to register and password reset: status 1 ok, 0 failed (result tells why), 2 user already
 * registered, 3 wrong verification code.
 */
public class RegisterReponseJson extends StatusReponseJson {

	public static RegisterReponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new RegisterReponseJson());
	}
}
