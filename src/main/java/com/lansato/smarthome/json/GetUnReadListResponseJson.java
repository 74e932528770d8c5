/*
 * Parses a reply holding an "events" array into UnReadDeviceBean objects, one per element. The
 * beans are kept in array order in a list the caller reads through getUnReadDeviceBeans.
 */
package com.lansato.smarthome.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUnReadListResponseJson {
	private ArrayList<UnReadDeviceBean> unReadDeviceBeans=new ArrayList<UnReadDeviceBean>();
	/**
	 * Null input gives null. Every element must carry uuid, getwayID and eventName, plus eventType
	 * read as an int and eventTime read as a long. If any of these is missing or cannot be
	 * converted, the JSONException makes the whole result null and drops beans already parsed.
	 */
	public static GetUnReadListResponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		GetUnReadListResponseJson getUnReadListResponseJson=new GetUnReadListResponseJson();
		try {
			
			JSONArray eventsArray=jsonObject.getJSONArray("events");
			for(int i=0;i<eventsArray.length();i++){
				JSONObject bindObject=eventsArray.getJSONObject(i);
				UnReadDeviceBean unReadDeviceBean=new UnReadDeviceBean();
				unReadDeviceBean.setUuid(bindObject.getString("uuid"));
				unReadDeviceBean.setGetwayID(bindObject.getString("getwayID"));
				unReadDeviceBean.setEventType(bindObject.getInt("eventType"));
				unReadDeviceBean.setEventName(bindObject.getString("eventName"));
				unReadDeviceBean.setEventTime(bindObject.getLong("eventTime"));
				getUnReadListResponseJson.getUnReadDeviceBeans().add(unReadDeviceBean);
			}
			return getUnReadListResponseJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public ArrayList<UnReadDeviceBean> getUnReadDeviceBeans() {
		return unReadDeviceBeans;
	}
}
