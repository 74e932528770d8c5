/*
 * Holds one shared instance of a preferences wrapper and the key strings for account, server,
 * update and LED settings; its inherited get and put methods use the file named by getConfig.
 */
package com.lansato.smarthome.config;

public class CloudConfig extends SuperConfig{
	private static CloudConfig cloudConfig;

	private CloudConfig(){}
	
	public static CloudConfig getCloudConfig(){
		// Created on the first call and reused afterwards, so all callers share one object.
		if(cloudConfig ==null){
			cloudConfig = new CloudConfig();
		}
		return cloudConfig;
	}
	public static final String KEY_APPID = "key_appid";
	public static final String DEVICE_TOKEN = "device_token";
	public static final String KEY_USERNAME = "key_username";
	public static final String KEY_PASSWORD = "key_password";
	public static final String KEY_CAMERA_ID = "key_camera_id";
	public static final String KEY_SIP_SERVER = "key_smarthome_server";//sip
	public static final String KEY_SIP_PORT = "key_smarthome_port";
	
	public static final String KEY_LOGINED = "key_logined";
	
	/**存储忽略更新的版本*/
	public static final String IGNORE_VERSION = "ignore_version";
	public static final String LAST_GET_VERSION_TIME = "lase_get_version_time";
	
	public static final String CONF_LED_ENABLE = "conf_led_enable";
	
	public static final String PASSWORD  = "password";
	public static final String MISSMEG  = "missmessage";
	@Override
	public String getConfig() {
		// Renaming this file or any key above leaves values saved earlier unread.
		return "account_config_info";
	}
}
