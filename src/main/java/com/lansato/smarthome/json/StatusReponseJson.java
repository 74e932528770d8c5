package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * A cloud reply of the form {"status":int,"result":string}, status and result as the server sent
 * them. Each reply of that form extends it with its own parse.
 */
public abstract class StatusReponseJson {
	private int status;
	private String result;

	/** Fills reponseJson from jsonObject; null when jsonObject is null or has no int "status". */
	static <T extends StatusReponseJson> T parse(JSONObject jsonObject, T reponseJson){
		if(jsonObject==null){
			return null;
		}
		StatusReponseJson filled=reponseJson;
		try {
			filled.status=jsonObject.getInt("status");
			filled.result=jsonObject.optString("result");
			return reponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
	public String getResult() {
		return result;
	}
}
