package com.lansato.smarthome.json;

/**
 * One gateway bound to the account, an entry of the "getBind" array (GetBindListReponseJson).
 */
public class BindDeviceBean {
	private String deviceCode;
	private String deviceName;
	private String deviceType;
	private String devNum;

	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setDevNum(String devNum) {
		this.devNum = devNum;
	}
}
