/*
 * Turns a reply holding a "getBind" array into a list of BindDeviceBean objects, one per array
 * element. Each bean gets deviceCode, deviceName, deviceType and devNum, read as strings.
 */
package com.lansato.smarthome.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBindListReponseJson {
	private ArrayList<BindDeviceBean> bindDeviceBeans=new ArrayList<BindDeviceBean>();
	/**
	 * Null input returns null. An empty array gives an object with an empty list. A missing
	 * "getBind" key, a missing field in any element, or any other exception makes the whole parse
	 * return null rather than a partial list.
	 */
	public static GetBindListReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		GetBindListReponseJson getBindListReponseJson=new GetBindListReponseJson();
		try {
			
			JSONArray bindArray=jsonObject.getJSONArray("getBind");
			for(int i=0;i<bindArray.length();i++){
				JSONObject bindObject=bindArray.getJSONObject(i);
				BindDeviceBean bindDeviceBean=new BindDeviceBean();
				bindDeviceBean.setDeviceCode(bindObject.getString("deviceCode"));
				bindDeviceBean.setDeviceName(bindObject.getString("deviceName"));
				bindDeviceBean.setDeviceType(bindObject.getString("deviceType"));
				bindDeviceBean.setDevNum(bindObject.getString("devNum"));
				getBindListReponseJson.getBindDeviceBeans().add(bindDeviceBean);
			}
			return getBindListReponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns the field itself rather than a copy, so callers that modify the list modify this
	 * object.
	 */
	public ArrayList<BindDeviceBean> getBindDeviceBeans() {
		return bindDeviceBeans;
	}
}
