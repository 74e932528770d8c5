package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to the query of one alarm event by uuid. status and result as the server sent them.
 */
public class GetMsgUuidResponseJson extends StatusReponseJson {

	public static GetMsgUuidResponseJson parse(JSONObject jsonObject){
		return parse(jsonObject, new GetMsgUuidResponseJson());
	}
}
