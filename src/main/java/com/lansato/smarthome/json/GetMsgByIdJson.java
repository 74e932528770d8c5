/*
 * Builds a flat {"msgid": n} request body from the id set through setMsgid. An id that was never
 * set is sent as 0.
 */
package com.lansato.smarthome.json;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMsgByIdJson {
	private int msgid;

	/**
	 * Returns null only if the JSON library throws.
	 */
	public JSONObject getJson(){
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("msgid", msgid);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}
}
