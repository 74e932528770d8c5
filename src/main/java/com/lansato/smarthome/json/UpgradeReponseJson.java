package com.lansato.smarthome.json;

import org.json.JSONObject;

/**
 * Reply to the firmware query: the latest version ("V<a>.<b>.<c>") and the URL of its file.
 */
public class UpgradeReponseJson {
	private String version;
	private String filePath;

	public static UpgradeReponseJson parse(JSONObject jsonObject){
		if(jsonObject==null){
			return null;
		}
		UpgradeReponseJson upgradeReponseJson=new UpgradeReponseJson();
		try {
			upgradeReponseJson.version=jsonObject.getString("version");
			upgradeReponseJson.filePath=jsonObject.getString("filePath");
			return upgradeReponseJson;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getVersion() {
		return version;
	}
	public String getFilePath() {
		return filePath;
	}
}
