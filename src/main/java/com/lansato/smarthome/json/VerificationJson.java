/*
 * Builds the {"verification":{"telephone":...}} request body from one phone number, sending ""
 * when none is set. getJson returns null only if the JSON library throws.
 */
package com.lansato.smarthome.json;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationJson {
	private String telephone;

	public JSONObject getJson(){
		try {
			JSONObject jsonObject=new JSONObject();
			JSONObject jsonObject2=new JSONObject();
			jsonObject2.put("telephone", (telephone==null?"":telephone));
			jsonObject.put("verification", jsonObject2);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	
}
