/*
 * Holds server addresses as string constants, each built once at class load from a host name
 * looked up through Hosts.get plus a fixed scheme or port. The URL_API_HOST fields give scheme,
 * host and port, the URI_ fields are host-less paths starting with a slash, and the remaining
 * fields are complete addresses, several of them read by HttpManager.
 */
package com.lansato.smarthome.http;

import com.lansato.smarthome.config.Hosts;

/**
 * 功能: 服务器地址类
 */
public class URLs {
	private final static String URL_SPLITTER = "/";

	private static final String HTTP = "http://";

	private static final String HTTPS = "https://";

    private static final String HOST = Hosts.get("web.hc-net.example") + ":8080";
	private static final String HOST2 = Hosts.get("smart.hc-net.example") + ":8080";
	private static final String HOST3 = Hosts.get("xxx") + ":8443";
	private static final String HOST4 = Hosts.get("tst1.hc-net.example") + ":8080";

	private static final String YUN2HOST = "https://" + Hosts.get("client.hc-cloud.example");

	private static final String HXYHOST = "http://" + Hosts.get("master.partner-cloud.example");

	public static final String URL_API_HOST = HTTP + HOST;
	public static final String URL_API_HOST_2 = HTTP + HOST2;
	public static final String URL_API_HOST_3 = HTTPS + HOST3;
	public static final String URL_API_HOST_4 = HTTP + HOST4;
	/**
	 * Same value as URL_API_HOST_2.
	 */
	public static final String URL_API_HOST_5 = HTTP + HOST2;
	public static final String URI_Login_hxy = YUN2HOST + "/wrtservice/api/auth/app/login";
	/**
	 * Paths are joined with URL_SPLITTER, e.g. URI_5 is /tnserver/user/device.
	 */
	public static final String URI_1 = URL_SPLITTER + "tnserver" + URL_SPLITTER
			+ "user";
	public static final String URI_2 = URL_SPLITTER + "tnserver" + URL_SPLITTER
			+ "device";
	public static final String URI_3 = URL_SPLITTER + "tnserver" + URL_SPLITTER
			+ "app" + URL_SPLITTER + "ver";
	public static final String URI_4 = URL_SPLITTER + "tnserver" + URL_SPLITTER
			+ "app";
	public static final String URI_5 = URL_SPLITTER + "tnserver" + URL_SPLITTER
			+ "user" + URL_SPLITTER + "device";
	public static final String URI_6 = URL_SPLITTER + "homeServer" + URL_SPLITTER+"event" + URL_SPLITTER + "getEvent";
	public static final String URI_7 = URL_SPLITTER + "homeServer"
			+ URL_SPLITTER + "register" + URL_SPLITTER + "setDeviceToken";
	public static final String URI_8 = URL_SPLITTER + "homeServer"
			+ URL_SPLITTER + "event" + URL_SPLITTER + "getUnreadEvent";
	/**
	 * URI_9 ends with a slash, and URI_10 has no /tnserver prefix.
	 */
	public static final String URI_9 = URL_SPLITTER + "tnserver"
			+ URL_SPLITTER + "device" + URL_SPLITTER + "shconfig"
			+ URL_SPLITTER;
	public static final String URI_10 = URL_SPLITTER + "device"
			+ URL_SPLITTER + "shconfig/down";
	public static final String URI_11 = URL_SPLITTER + "tnserver"
			+ URL_SPLITTER + "app" + URL_SPLITTER + "ver" + URL_SPLITTER
			+ "image";
	public static final String URI_12 = URL_SPLITTER + "tnserver"
			+ URL_SPLITTER + "user" + URL_SPLITTER + "email";
	public static final String URI_13 = URL_SPLITTER + "tnserver"
			+ URL_SPLITTER + "app" + URL_SPLITTER + "email";

	//小度的接口
	public static final String URI_14 = URL_SPLITTER + "tnserver"
			+ URL_SPLITTER + "app" + URL_SPLITTER + "sh" + URL_SPLITTER + "sharefile";

	/**
	 * URL_shareFile and URL_queryFile are the same address; HttpManager sends a file to one and
	 * reads the other with HttpsHelper.get, so the request kind tells them apart.
	 */
	public static final String URL_shareFile = YUN2HOST + URL_SPLITTER + "wrtservice/api/sh/" + "configfile";
	public static final String URL_queryFile = YUN2HOST + URL_SPLITTER + "wrtservice/api/sh/" + "configfile";

	/**
	 * Again one address serves both the read in querySetFile and the post in setConfigFile.
	 */
	public static final String URL_querySetConfigFile = YUN2HOST + URL_SPLITTER + "wrtservice/api/sh/baidu/master";
	public static final String URL_setConfigFile = YUN2HOST + URL_SPLITTER + "wrtservice/api/sh/baidu/master";

	//账号相关接口
	public static final String LoginHXY = HXYHOST + URL_SPLITTER + "api.php?s=/User/login";
	/**
	 * Like LoginHXY, these end inside the s query parameter, and HttpManager appends
	 * slash-separated segments directly onto it, e.g. LoginHXY plus /phone/123/..., so the whole
	 * route lives in that parameter value.
	 */
	public static final String RegisterHXY = HXYHOST + URL_SPLITTER + "api.php?s=/User/register";
	public static final String RestPwdHXY = HXYHOST + URL_SPLITTER + "api.php?s=/User/restPwd";
	public static final String GetVerificationCodeHXY = HXYHOST + URL_SPLITTER + "api.php?s=/User/verify";

	// 注册协议地址
	public static final String ANDROID_AGREEMENT_URL = HXYHOST + "/server.php?s=/Home/Help/role.html";

	// 隐私协议地址
	public static final String PRIVACY_AGREEMENT_URL = HXYHOST + "/server.php?s=/Home/Help/privacy.html";

	public final static String testUrl = "http://" + Hosts.get("192.168.4.250") + ":9000/zk4njmzk";
}
