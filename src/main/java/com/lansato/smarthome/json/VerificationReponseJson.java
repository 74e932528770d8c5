/*
 * Turns a JSON reply into an object that keeps only its int status. Null input, or a "status" that
 * is missing or not a number, gives null after the trace is printed.
 */
package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to a verification code request: status 1 sent, 0 asked too often.
 */
public class VerificationReponseJson {
	private int status;

	public static VerificationReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		VerificationReponseJson verificationReponseJson=new VerificationReponseJson();
		try {
			verificationReponseJson.status=jsonObject.getInt("status");
			return verificationReponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
}
