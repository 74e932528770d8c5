/*
 * Flattens a nested reply shaped like {"ws":[{"cw":[{"w":...}]}]} into one list of strings,
 * keeping the order in which they appear.
 */
package com.lansato.smarthome.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceJson {

	private ArrayList<String> results=new ArrayList<String>();
	private boolean isls;
	public ArrayList<String> getResults() {
		return results;
	}

	public void addstring(String string) {
		results.add(string);
	} 

	public boolean isIsls() {
		return isls;
	}

	public void setIsls(boolean isls) {
		this.isls = isls;
	}

	/**
	 * Appends every "w" of every "cw" item of every "ws" item. For example, ws
	 * [{cw:[{w:"a"},{w:"b"}]},{cw:[{w:"c"}]}] gives ["a","b","c"]. A missing key at any level
	 * makes the whole parse return null. isls is not read from the JSON, so it stays false.
	 */
	public static VoiceJson parse(JSONObject jsonObject){
		if(jsonObject==null)
			return null;
		VoiceJson resultsJson=new VoiceJson();
		try {
			JSONArray jsonArray1=jsonObject.getJSONArray("ws");
			for(int i=0;i<jsonArray1.length();++i){
				JSONObject ws_item=jsonArray1.getJSONObject(i);
				JSONArray jsonArray2=ws_item.getJSONArray("cw");
				for(int j=0;j<jsonArray2.length();++j){
					JSONObject cw_item=jsonArray2.getJSONObject(j);
					String resultString=cw_item.getString("w");
					resultsJson.addstring(resultString);
				}
			}
			return resultsJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
