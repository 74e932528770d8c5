/*
 * Intent action strings used to broadcast and receive results and state changes between the app's
 * components. Android delivers a broadcast only to receivers whose filter holds the exact same
 * string, so each value must stay identical on the sending and receiving sides.
 */
package com.lansato.smarthome.datas.processor;

/**
 * Two main prefixes are in use, com.lansato.smarthome.ecb and com.lansato.smarthome.intent.action,
 * plus a few shorter ones; the Java names don't always match the spelling inside the strings.
 */
public class SmartHomeConstant {
	/** 设备相应：多制式面板 */
	public static final String ACTION_DEVICE_STATE = "com.lansato.smarthome.ecb.device_state";

	/** 控制单个设备应答数据 */
	public static final String ACTION_CONTROL_DRIVE_ACK = "com.lansato.smarthome.ecb.control_drive_ack";

	public static final String ACTION_MODE_STATE = "com.lansato.smarthome.intent.action.SmartHome.mode.state";

	/**
	 * Parentheses around a literal don't change it, so these remain compile-time constants inlined
	 * into callers, and changing a value means recompiling those callers.
	 */
	public static final String ACTION_GROUP_STATE_ALL = ("com.lansato.smarthome.intent.action.SmartHome.group.state.all");

	public static final String ACTION_INDICATOR_PATH = ("com.lansato.smarthome.ecb.indicator_path");

	public static final String ACTION_GROUP_STATE = "com.lansato.smarthome.intent.action.SmartHome.group.state";

	public static final String ACTION_CONFIG_O = "com.lansato.smarthome.intent.action.SmartHome.config.o";

	public static final String ACTION_MODE_O = "com.lansato.smarthome.intent.action.SmartHome.mode.o";

	public static final String ACTION_CHECKMACHINE_O = "com.lansato.smarthome.intent.action.SmartHome.checkmachine.o";

	public static final String ACTION_CHECKMACHINE_X = "com.lansato.smarthome.intent.action.SmartHome.checkmachine.x";

	public static final String ACTION_SOCKET_DISCONNECT = ("com.lansato.smarthome.intent.action.socket.disconnect");

	public static final String ACTION_CONNECT_X = ("com.lansato.smarthome.intent.action.SmartHome.connect.x");

	public static final String ACTION_MODE_X = ("com.lansato.smarthome.intent.action.SmartHome.mode.x");

	/** 系统忙 */
	public static final String ACTION_SYSTEM_BUSY = ("com.lansato.smarthome.intent.action.system.busy");

	/** 天气推送 */
	public static final String ACTION_WEATHER_VALUE = ("com.lansato.smarthome.intent.action.SmartHome.weather.value");

	/** 设置组号 */
	public static final String ACTION_CONTORL_GROUPID = "com.lansato.smarthome.ecb.contorl_groupid";

	/** 设置面板：地址配置及初始参数配置 */
	public static final String ACTION_SETTING_PANEL_ACK = "com.lansato.smarthome.ecb.setting_panel_ack";

	/** 设置驱动器或者其他配置,或者设置初始默认参数 */
	public static final String ACTION_SETTING_DRIVE_ACK = "com.lansato.smarthome.ecb.setting_drive_ack";

	/** 设置驱动器时间间隔 */
	public static final String ACTION_SETTING_DRIVE_TIME_ACK = "com.lansato.smarthome.ecb.setting_drive_time_ack";

	/** 设置面板情景 */
	public static final String ACTION_SETTING_SCENE_ACK = "com.lansato.smarthome.ecb.setting_scene_ack";

	/** 设置集中器和面板地址 */
	public static final String ACTION_SETTING_ADDR_ACK = "com.lansato.smarthome.ecb.setting_addr_ack";

	/** 查询面板数据 */
	public static final String ACTION_QUERY_PHYADDRESS_DATAS = "com.lansato.smarthome.ecb.query_phyaddress_datas";

	/**
	 * The string reads serach_datas and shares its serach prefix with the two actions below; spell
	 * it exactly as it stands when registering a receiver.
	 */
	public static final String ACTION_SERACH_DATAS = "com.lansato.smarthome.ecb.serach_datas";

	/** 自动搜索配置地址：设置从机物理地址 */
	public static final String ACTION_SET_DEVICES = "com.lansato.smarthome.ecb.serach_set";

	/** 搜索 */
	public static final String ACTION_ADD_DEVICES = "com.lansato.smarthome.ecb.serach_add";

	public static final String ACTION_REFRESH_GATEWAY = ("com.lansato.smarthome.refresh.gateway");

	/** 刷新主页面支线 */
	public static final String ACTION_REFRESH_UI = ("com.lansato.smarthome.refresh.ui");

	/** 刷新情景设置页 */
	public static final String ACTION_REFRESH_SECONDCONTROL = ("com.lansato.smarthome.refresh.secondcontrol");

	/**
	 * Unlike the others, this string ends in the constant's own name after its package path.
	 */
	public static final String ACTION_GET_SECRET_KEY = ("com.lansato.smarthome.datas.processor.ACTION_GET_SECRET_KEY");
}
