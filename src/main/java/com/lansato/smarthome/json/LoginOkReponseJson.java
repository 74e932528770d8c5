/*
 * Parses a login reply into one object. status and result come from the top level, and the
 * remaining fields come from the nested "dev-info" object. That object's "serverAddress" map
 * becomes a list of ServerAddressBean: each key names a server, and its value is an array of
 * "host:port" strings. A missing field or JSON type error makes parse return null, so callers get
 * either an object with every scalar field set or null.
 */
package com.lansato.smarthome.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginOkReponseJson {
	private int status;
	private String result;
	private int update;
	private String updateAddress;
	private String md5;
	private String ca;
	private String caAddress;
	private String md5Ca;
	private String currentTime;
	private String devNum;
	private String callNum;
	private String appID;
	/**
	 * Filled only by parse, one bean per key of "serverAddress", in the order that names() reports
	 * the keys.
	 */
	private ArrayList<ServerAddressBean> serverAddressBeans=new ArrayList<ServerAddressBean>();
	
	
	/**
	 * Null input returns null. Each address string must contain a ':' followed by a number.
	 * Integer.parseInt failures and a missing second part are not JSONExceptions, so they are not
	 * caught here and propagate out of parse.
	 */
	public static LoginOkReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		LoginOkReponseJson loginOkReponseJson=new LoginOkReponseJson();
		try {
			JSONObject devInfoJson=jsonObject.getJSONObject("dev-info");
			loginOkReponseJson.setStatus(jsonObject.getInt("status"));
			loginOkReponseJson.setResult(jsonObject.getString("result"));
			loginOkReponseJson.setUpdate(devInfoJson.getInt("update"));
			loginOkReponseJson.setUpdateAddress(devInfoJson.getString("updateAddress"));
			loginOkReponseJson.setMd5(devInfoJson.getString("md5"));
			loginOkReponseJson.setCa(devInfoJson.getString("ca"));
			loginOkReponseJson.setCaAddress(devInfoJson.getString("caAddress"));
			loginOkReponseJson.setMd5Ca(devInfoJson.getString("md5Ca"));
			loginOkReponseJson.setCurrentTime(devInfoJson.getString("currentTime"));
			loginOkReponseJson.setDevNum(devInfoJson.getString("devNum"));
			loginOkReponseJson.setCallNum(devInfoJson.getString("callNum"));
			loginOkReponseJson.setAppID(devInfoJson.getString("appID"));
			JSONObject serverJson=devInfoJson.getJSONObject("serverAddress");
			// names() returns null for an empty JSONObject, hence the null check in the loop
			// condition. An empty "serverAddress" object yields an empty bean list rather than an
			// error.
			JSONArray jsonArray2=serverJson.names();
			for(int i=0;jsonArray2!=null&&i<jsonArray2.length();++i){
				ServerAddressBean serverAddressBean=new ServerAddressBean();
				String name=jsonArray2.getString(i);
				serverAddressBean.setName(name);
				JSONArray jsonArray3=serverJson.getJSONArray(name);
				for(int j=0;j<jsonArray3.length();++j){
					String domainPort=jsonArray3.getString(j);
					// Example: "host1:8080" splits into ["host1","8080"], giving domain "host1"
					// and port 8080.
					String[] ss=domainPort.split(":");
					// Index 0 fills the domain1 pair and index 1 the domain2 pair. Entries from
					// index 2 on are still split but their values are not stored. A one-element
					// array leaves domain2 null and domain2Port 0.
					switch (j) {
					case 0:
						serverAddressBean.setDomain1(ss[0]);
						serverAddressBean.setDomain1Port(Integer.parseInt(ss[1]));
						break;
					case 1:
						serverAddressBean.setDomain2(ss[0]);
						serverAddressBean.setDomain2Port(Integer.parseInt(ss[1]));
						break;
					default:
						break;
					}
				}
				loginOkReponseJson.getServerAddressBeans().add(serverAddressBean);
			}
			return loginOkReponseJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getUpdate() {
		return update;
	}
	public void setUpdate(int update) {
		this.update = update;
	}
	public String getUpdateAddress() {
		return updateAddress;
	}
	public void setUpdateAddress(String updateAddress) {
		this.updateAddress = updateAddress;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getCa() {
		return ca;
	}
	public void setCa(String ca) {
		this.ca = ca;
	}
	public String getCaAddress() {
		return caAddress;
	}
	public void setCaAddress(String caAddress) {
		this.caAddress = caAddress;
	}
	public String getMd5Ca() {
		return md5Ca;
	}
	public void setMd5Ca(String md5Ca) {
		this.md5Ca = md5Ca;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	public String getDevNum() {
		return devNum;
	}
	public void setDevNum(String devNum) {
		this.devNum = devNum;
	}
	public String getCallNum() {
		return callNum;
	}
	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}
	public ArrayList<ServerAddressBean> getServerAddressBeans() {
		return serverAddressBeans;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}
}
